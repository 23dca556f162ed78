/*
 * Carries a canteen's settle-in request as a mutable bean: the canteen name, its contact's phone
 * and real name, and the requesting user's phone, token and app version. Setters store each value
 * unchanged and getters return it, with no checks or defaults, so empty or null strings pass
 * through as given.
 */
package com.hd.kzs.enter.canteen.model;

/**
 * JSON request body of merchantsSettled: a canteen asking to settle in, with its contact.
 */
public class MerchantsSettledParams {
    /**
     * name is the canteen's name, not a person's; the person is in contactRealname.
     */
    private String name;
    private String contactPhone;
    private String contactRealname;
    private String version;
    private String mobilephone;
    private String userToken;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getContactPhone() {
        return contactPhone;
    }

    public void setContactPhone(String contactPhone) {
        this.contactPhone = contactPhone;
    }

    public String getContactRealname() {
        return contactRealname;
    }

    public void setContactRealname(String contactRealname) {
        this.contactRealname = contactRealname;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getMobilephone() {
        return mobilephone;
    }

    public void setMobilephone(String mobilephone) {
        this.mobilephone = mobilephone;
    }

    public String getUserToken() {
        return userToken;
    }

    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }
}
