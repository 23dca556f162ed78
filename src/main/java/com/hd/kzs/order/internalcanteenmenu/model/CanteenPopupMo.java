/*
 * Flattens one canteen's details into a single holder: id, name, address, logo, ratings, location
 * strings, distance, same-area flag, supply type, sign, monthly amount and signing authorization.
 * Most fields repeat those of CanteenMenu.CanteenBaseInfoADTOsBean under the same names. Id, name
 * and address become canteenId, canteenName and canteenAddress, and no method copies between the
 * two. Strings start empty and numbers at zero.
 */
package com.hd.kzs.order.internalcanteenmenu.model;

public class CanteenPopupMo {

    public void setMonthAmount(int monthAmount) {
        this.monthAmount = monthAmount;
    }

    public int getMonthAmount() {
        return monthAmount;
    }

    private int monthAmount;

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getSign() {
        return sign;
    }

    private String sign = "";

    /**
     * As in the canteen bean, the accessors setSameArea and isSameArea expose this flag as the
     * property sameArea.
     */
    private boolean isSameArea;
    private double toCanteenDistance;

    public void setSameArea(boolean sameArea) {
        isSameArea = sameArea;
    }

    public boolean isSameArea() {
        return isSameArea;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getPosition() {
        return position;
    }

    public void setEnterprisePosition(String enterprisePosition) {
        this.enterprisePosition = enterprisePosition;
    }

    public String getEnterprisePosition() {
        return enterprisePosition;
    }

    public void setToCanteenDistance(double toCanteenDistance) {
        this.toCanteenDistance = toCanteenDistance;
    }

    public double getToCanteenDistance() {
        return toCanteenDistance;
    }

    /**
     * position and enterprisePosition are plain strings. The canteen bean's sample shows position
     * as two numbers joined by '|', and nothing here splits them.
     */
    private String position = "";
    private String enterprisePosition = "";

    /**
     * canteenId defaults to 0 here, unlike CanteenMenuParms, where an unset canteen id is -1.
     */
    private long canteenId;
    private String canteenName = "";
    private String canteenAddress = "";
    /**
     * Ratings are doubles with default 0.0, stored with no range check.
     */
    private double environmentalStar;
    private double serviceStar;

    public long getCanteenId() {
        return canteenId;
    }

    public void setCanteenId(long canteenId) {
        this.canteenId = canteenId;
    }

    public String getCanteenName() {
        return canteenName;
    }

    public void setCanteenName(String canteenName) {
        this.canteenName = canteenName;
    }

    public String getCanteenAddress() {
        return canteenAddress;
    }

    public void setCanteenAddress(String canteenAddress) {
        this.canteenAddress = canteenAddress;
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

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getLogo() {
        return logo;
    }

    private String logo = "";

    public int getSupplyType() {
        return supplyType;
    }

    public void setSupplyType(int supplyType) {
        this.supplyType = supplyType;
    }

    /**
     * supplyType and signingAuthorization are int codes defaulting to 0, and their values are not
     * interpreted here.
     */
    private int supplyType;

    public int getSigningAuthorization() {
        return signingAuthorization;
    }

    public void setSigningAuthorization(int signingAuthorization) {
        this.signingAuthorization = signingAuthorization;
    }

    private int signingAuthorization;
}
