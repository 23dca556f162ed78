/*
 * Request body for the discount-type query. ShoppingCartPresenter.http_getDerateType fills it from
 * the stored UserInfoMo and the app version name, then passes it both to the API call and, as Gson
 * JSON, to the subscriber.
 */
package com.hd.kzs.check.confirmorder.model;

import java.util.List;

/**
 * 满减类型 参数. canteenIds 为所选食堂id(不重复)
 */
public class DerateTypeParmars {

    private String mobilephone;
    private long userId;
    private String userToken;
    private String version;
    /**
     * Each id appears once because the presenter skips ids already in the list.
     */
    private List<Long> canteenIds;

    public void setMobilephone(String mobilephone) {
        this.mobilephone = mobilephone;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setCanteenIds(List<Long> canteenIds) {
        this.canteenIds = canteenIds;
    }
}
