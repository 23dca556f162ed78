/*
 * Request body for a sign-bill payment. It has setters only, so callers fill it and hand it over
 * whole. orderNos lets one payment name several orders at once.
 */
package com.hd.kzs.check.confirmorder.model;

import java.util.List;

/**
 * 签单支付 参数. payPassword 为支付密码的MD5
 */
public class CommitSignParms {

    private String version;
    /**
     * A primitive long, so an id that is never set stays 0 rather than being absent.
     */
    private long id;
    private String mobilephone;
    private List<String> orderNos;
    private String payPassword;
    private String userToken;

    public void setVersion(String version) {
        this.version = version;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setMobilephone(String mobilephone) {
        this.mobilephone = mobilephone;
    }

    public void setOrderNos(List<String> orderNos) {
        this.orderNos = orderNos;
    }

    public void setPayPassword(String payPassword) {
        this.payPassword = payPassword;
    }

    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }
}
