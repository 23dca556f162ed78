/*
 * Holds two text fields with no parsing, so any arithmetic on orderMoney needs a numeric
 * conversion first.
 */
package com.hd.kzs.orders.hasordernow.model;

/**
 * One current order as shown on a pickup page: its id and money, both as text.
 */
public class OrderMo {
    private String orderId;
    private String orderMoney;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderMoney() {
        return orderMoney;
    }

    public void setOrderMoney(String orderMoney) {
        this.orderMoney = orderMoney;
    }
}
