/*
 * Holds only a mobile number; LoginPresenter saves one to SharedInfo after a successful login.
 */
package com.hd.kzs.login.login.model;

public class UserPhone {
    private String mobilephone;

    public void setMobilephone(String mobilephone) {
        this.mobilephone = mobilephone;
    }

    public String getMobilephone() {
        return mobilephone;
    }
}
