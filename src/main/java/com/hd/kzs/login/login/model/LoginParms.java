/*
 * Carries a phone number and either an SMS code or a password for a login request as a mutable
 * bean; the caller picks the mode through loginType.
 */
package com.hd.kzs.login.login.model;

/**
 * JSON request body of login. loginType 1 logs in with the SMS code (smsCode), 2 with the MD5 of
 * the password.
 */
public class LoginParms {
    private String mobilephone;
    private String smsCode;
    private int loginType;
    private String password;

    public LoginParms() {
    }

    /**
     * Sets only the phone and the SMS code; loginType stays 0 and must be set to choose a mode,
     * and password stays null.
     */
    public LoginParms(String mobilephone, String smsCode) {
        this.mobilephone = mobilephone;
        this.smsCode = smsCode;
    }

    public String getMobilephone() {
        return mobilephone;
    }

    public void setMobilephone(String mobilephone) {
        this.mobilephone = mobilephone;
    }

    public String getSmsCode() {
        return smsCode;
    }

    public void setSmsCode(String smsCode) {
        this.smsCode = smsCode;
    }

    public int getLoginType() {
        return loginType;
    }

    public void setLoginType(int loginType) {
        this.loginType = loginType;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
