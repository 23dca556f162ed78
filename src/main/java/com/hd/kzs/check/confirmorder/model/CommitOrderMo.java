/*
 * Plain data holder for a totalDerateMoney amount, a list of order numbers and an order info
 * string, with getters and setters.
 */
package com.hd.kzs.check.confirmorder.model;

import java.util.List;

public class CommitOrderMo {
    private double totalDerateMoney;
    private List<String> orderNos;
    /**
     * Defaults to an empty string, so getOrderInfo returns non-null unless setOrderInfo is given
     * null.
     */
    private String orderInfo = "";

    public double getTotalDerateMoney() {
        return totalDerateMoney;
    }

    public void setTotalDerateMoney(double totalDerateMoney) {
        this.totalDerateMoney = totalDerateMoney;
    }

    public List<String> getOrderNos() {
        return orderNos;
    }

    public void setOrderNos(List<String> orderNos) {
        this.orderNos = orderNos;
    }

    public String getOrderInfo() {
        return orderInfo;
    }

    public void setOrderInfo(String orderInfo) {
        this.orderInfo = orderInfo;
    }
}
