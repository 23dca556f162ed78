/*
 * Request body for asking the server to send an SMS code: the phone number plus an integer SMS
 * type, which LoginPresenter sets to 1.
 */
package com.hd.kzs.login.login.model;

public class SmsCodeParms {
    private String mobilephone;
    private int smsType;

    public void setMobilephone(String mobilephone) {
        this.mobilephone = mobilephone;
    }

    public String getMobilephone() {
        return mobilephone;
    }

    public void setSmsType(int smsType) {
        this.smsType = smsType;
    }

    public int getSmsType() {
        return smsType;
    }
}
