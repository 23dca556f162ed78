/*
 * Holds one unit type as an id and a display name, each read and written through plain accessors
 * with no checks.
 */
package com.hd.kzs.enter.unit.model;

/**
 * One unit type of the spinner; id is sent as eStyle.
 */
public class EnterPrisesMo {
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
