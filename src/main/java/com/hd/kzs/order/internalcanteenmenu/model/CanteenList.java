/*
 * Groups a canteen type code, environment and service star ratings, and a list of canteen entries,
 * using plain getters and setters with no logic.
 */
package com.hd.kzs.order.internalcanteenmenu.model;

import java.util.List;

public class CanteenList {
    /**
     * canteenType : 1
     * environmentalStar : 4.1
     * serviceStar : 4.8
     * canteenBaseInfoADTOs : []
     */

    private int canteenType;
    private double environmentalStar;
    private double serviceStar;
    /**
     * Has no initializer, so it stays null until setCanteenBaseInfoADTOs is called.
     */
    private List<CanteenBaseInfoADTOsBean> canteenBaseInfoADTOs;

    public int getCanteenType() {
        return canteenType;
    }

    public void setCanteenType(int canteenType) {
        this.canteenType = canteenType;
    }

    public double getEnvironmentalStar() {
        return environmentalStar;
    }

    public void setEnvironmentalStar(double environmentalStar) {
        this.environmentalStar = environmentalStar;
    }

    public double getServiceStar() {
        return serviceStar;
    }

    public void setServiceStar(double serviceStar) {
        this.serviceStar = serviceStar;
    }

    public List<CanteenBaseInfoADTOsBean> getCanteenBaseInfoADTOs() {
        return canteenBaseInfoADTOs;
    }

    public void setCanteenBaseInfoADTOs(List<CanteenBaseInfoADTOsBean> canteenBaseInfoADTOs) {
        this.canteenBaseInfoADTOs = canteenBaseInfoADTOs;
    }

    /**
     * Adds nothing to CanteenMenu.CanteenBaseInfoADTOsBean, so entries carry the same fields and
     * defaults while having a type of their own in this class's list.
     */
    public static class CanteenBaseInfoADTOsBean extends CanteenMenu.CanteenBaseInfoADTOsBean {

    }
}
