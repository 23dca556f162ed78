/*
 * Pairs an int derateType code with a derateContext text, both mutable and defaulting to 0 and
 * null until set.
 */
package com.hd.kzs.check.confirmorder.model;

public class DerateRowMo {

    private int derateType;
    private String derateContext;

    public int getDerateType() {
        return derateType;
    }

    public void setDerateType(int derateType) {
        this.derateType = derateType;
    }

    public String getDerateContext() {
        return derateContext;
    }

    public void setDerateContext(String derateContext) {
        this.derateContext = derateContext;
    }
}
