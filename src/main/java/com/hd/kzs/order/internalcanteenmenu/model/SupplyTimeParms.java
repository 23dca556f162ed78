/*
 * Bundles an id, user id and token, which only the constructor sets, with a phone number, version
 * and supply type that are set later through setters.
 */
package com.hd.kzs.order.internalcanteenmenu.model;

public class SupplyTimeParms {
    private long id;
    private String mobilephone;
    private long userId;
    private String userToken;
    private String version;
    /**
     * Stays 0 until setSupplyType is called, because the constructor does not set it.
     */
    private int supplyType;

    public SupplyTimeParms(long id, long userId, String userToken) {
        this.id = id;
        this.userId = userId;
        this.userToken = userToken;
    }

    public int getSupplyType() {
        return supplyType;
    }

    public void setSupplyType(int supplyType) {
        this.supplyType = supplyType;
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
}
