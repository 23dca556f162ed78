/*
 * The balance is stored as a raw double; no rounding happens here.
 */
package com.hd.kzs.common.model;

/**
 * rows of getBalance: the user's account balance in yuan.
 */
public class BalanceMo {
    private double balance;

    public double getBalance() {
        return balance;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }
}
