/*
 * Carries the user id, token and a list of coordinates for a canteen list request. Version, phone
 * number and supply type are filled in by setters afterwards.
 */
package com.hd.kzs.order.internalcanteenmenu.model;

import java.util.List;

public class CanteenListParms {
    private String version;

    private String mobilephone;

    private long userId;
    private String userToken;
    private List<Double> positionAxis;

    /**
     * Only these three fields are set here. Version and mobilephone stay null, and supplyType
     * stays 0, until their setters run.
     */
    public CanteenListParms(long userId, String userToken, List<Double> positionAxis) {
        this.positionAxis = positionAxis;
        this.userId = userId;
        this.userToken = userToken;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getVersion() {
        return version;
    }

    public void setMobilephone(String mobilephone) {
        this.mobilephone = mobilephone;
    }

    public String getMobilephone() {
        return mobilephone;
    }

    private int supplyType;

    public int getSupplyType() {
        return supplyType;
    }

    public void setSupplyType(int supplyType) {
        this.supplyType = supplyType;
    }
}
