/*
 * Carries a unit's settle-in request as a mutable bean; the caller sets the unit name, the
 * contact, both phone numbers, the unit type, the app version and the token, and the getters
 * return them unchanged.
 */
package com.hd.kzs.enter.unit.model;

/**
 * JSON request body of enterprisesSettled. mobilephone is the requesting user, contactMobilephone
 * the unit's contact. eStyle: 0 公司/企业/工厂, 1 学校, 2 政府机构, 3 事业单位, 4 其他.
 */
public class EnterprisesSettledParams {
    /**
     * The accessors are geteName and seteName, with a lowercase e after get and set, so code
     * written against getEName will not find them.
     */
    private String eName;
    private String contact;
    private String mobilephone;
    private String contactMobilephone;
    /**
     * Stored as given; a value outside 0 to 4 is not rejected here, and a field that is never set
     * reads as 0.
     */
    private int eStyle;
    private String version;
    private String userToken;

    public String geteName() {
        return eName;
    }

    public void seteName(String eName) {
        this.eName = eName;
    }

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public String getMobilephone() {
        return mobilephone;
    }

    public void setMobilephone(String mobilephone) {
        this.mobilephone = mobilephone;
    }

    public String getContactMobilephone() {
        return contactMobilephone;
    }

    public void setContactMobilephone(String contactMobilephone) {
        this.contactMobilephone = contactMobilephone;
    }

    public int geteStyle() {
        return eStyle;
    }

    public void seteStyle(int eStyle) {
        this.eStyle = eStyle;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getUserToken() {
        return userToken;
    }

    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }
}
