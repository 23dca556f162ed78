/*
 * Holds the fields of a version check as a mutable bean: the caller sets the app's version code,
 * the user's identity, the type and the patch number, and the getters return them unchanged. No
 * field is checked or derived here.
 */
package com.hd.kzs.common.model;

/**
 * JSON request body of versionCheck. id is the app's versionCode, patch the loaded patch number.
 */
public class VersionCheckParams {
    private int id;
    private long userId;
    private String userToken;
    private int type;
    private String version;
    private String mobilephone;
    /**
     * Boxed Integer, unlike the other numbers, so it can stay null when never set; getPatch then
     * returns null, and unboxing that into an int would throw.
     */
    private Integer patch;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getUserToken() {
        return userToken;
    }

    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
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

    public Integer getPatch() {
        return patch;
    }

    public void setPatch(Integer patch) {
        this.patch = patch;
    }
}
