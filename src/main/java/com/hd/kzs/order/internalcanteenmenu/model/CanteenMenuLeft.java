/*
 * Holds a variety's name, id and an amount, matching the varietieId and varietieName keys on goods
 * items. The name starts empty, and the id and amount start at 0.
 */
package com.hd.kzs.order.internalcanteenmenu.model;

public class CanteenMenuLeft {
    private String varietieName = "";

    public void setVarietieName(String varietieName) {
        this.varietieName = varietieName;
    }

    public String getVarietieName() {
        return varietieName;
    }

    public void setVarietieId(int varietieId) {
        this.varietieId = varietieId;
    }

    public int getVarietieId() {
        return varietieId;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public int getAmount() {
        return amount;
    }

    private int varietieId;
    private int amount;
}
