/*
 * Holds an order number with its status codes and two flags, all settable. orderNo starts as an
 * empty string, while the ints default to 0 and the booleans to false.
 */
package com.hd.kzs.check.confirmorder.model;

public class OrderStatusMo {
    /**
     * The empty default keeps getOrderNo non-null until setOrderNo is given null.
     */
    private String orderNo = "";
    /**
     * complainStatus and the complained flag are stored separately, and nothing here keeps them
     * consistent with each other.
     */
    private int complainStatus;
    private int status;
    private boolean complained;
    private boolean canRecommentCanteen;

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public int getComplainStatus() {
        return complainStatus;
    }

    public void setComplainStatus(int complainStatus) {
        this.complainStatus = complainStatus;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isComplained() {
        return complained;
    }

    public void setComplained(boolean complained) {
        this.complained = complained;
    }

    public boolean isCanRecommentCanteen() {
        return canRecommentCanteen;
    }

    public void setCanRecommentCanteen(boolean canRecommentCanteen) {
        this.canRecommentCanteen = canRecommentCanteen;
    }
}
