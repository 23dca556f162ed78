/*
 * Holds the fields of a password-setting request as a mutable bean whose setters store each value
 * unchanged and whose getters return it.
 */
package com.hd.kzs.login.settingpassword.model;

/**
 * JSON request body of settingPassword: the MD5 of the new login password and the SMS code
 * (smsType 3) sent to mobilephone.
 */
public class SettingPasswordParams {
    /**
     * The MD5 is expected to be computed before it is set; no hashing happens here, so a raw
     * password set here is kept as it is.
     */
    private String password;
    private String smsCode;
    private String version;
    private String mobilephone;

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getSmsCode() {
        return smsCode;
    }

    public void setSmsCode(String smsCode) {
        this.smsCode = smsCode;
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
}
