/*
 * Holds one meal-type entry for a popup list: an integer id and a display name, which starts as an
 * empty string rather than null.
 */
package com.hd.kzs.order.internalcanteenmenu.model;

public class MealTypePopupMo {
    private int mealTypeId;
    private String mealType = "";

    public void setMealTypeId(int mealTypeId) {
        this.mealTypeId = mealTypeId;
    }

    public int getMealTypeId() {
        return mealTypeId;
    }

    public void setMealType(String mealType) {
        this.mealType = mealType;
    }

    public String getMealType() {
        return mealType;
    }
}
