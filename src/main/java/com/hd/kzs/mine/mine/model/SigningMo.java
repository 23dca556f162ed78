/*
 * Holds three signing values (type, sub quota and money) as strings that are null until set; it
 * mirrors the signing fields of UserInfoMo and is the type IMineView.setSingMoney receives.
 */
package com.hd.kzs.mine.mine.model;

public class SigningMo {
    private String signingType;
    private String signingSubQuota;
    private String signingMoney;

    public String getSigningType() {
        return signingType;
    }

    public void setSigningType(String signingType) {
        this.signingType = signingType;
    }

    public String getSigningSubQuota() {
        return signingSubQuota;
    }

    public void setSigningSubQuota(String signingSubQuota) {
        this.signingSubQuota = signingSubQuota;
    }

    public String getSigningMoney() {
        return signingMoney;
    }

    public void setSigningMoney(String signingMoney) {
        this.signingMoney = signingMoney;
    }
}
