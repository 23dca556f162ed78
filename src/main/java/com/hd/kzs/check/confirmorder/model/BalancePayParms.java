/*
 * Holds a balance payment request. The constructor fixes every field except version, which is set
 * afterwards through setVersion.
 */
package com.hd.kzs.check.confirmorder.model;

import java.util.List;

public class BalancePayParms {

    private String mobilephone;
    private List<String> orderNos;
    private long id;
    private String userToken;
    private String payPassword;


    public BalancePayParms(String mobilephone, List<String> orderNos, long id, String userToken, String payPassword) {
        this.mobilephone = mobilephone;
        this.orderNos = orderNos;
        this.id = id;
        this.userToken = userToken;
        this.payPassword = payPassword;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * The constructor does not set this field, so it stays null until setVersion is called.
     */
    private String version;


    public String getVersion() {
        return version;
    }

}
