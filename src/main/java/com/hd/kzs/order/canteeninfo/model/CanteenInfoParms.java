/*
 * Request body for one canteen's detail. The constructor takes the four required values: user,
 * token, canteen id and position; version and phone are set afterwards. CanteenInfoPresenter also
 * turns this object into JSON with Gson and hands that text to its subscriber.
 */
package com.hd.kzs.order.canteeninfo.model;

import java.util.List;

/**
 * 食堂详情 参数. id 为食堂id, positionAxis = [经度, 纬度] 用于计算距离
 */
public class CanteenInfoParms {
    private long userId;
    private String userToken;
    private long id;
    private List<Double> positionAxis;
    private String version;
    private String mobilephone;

    public CanteenInfoParms(long userId, String userToken, long id, List<Double> positionAxis) {
        this.userId = userId;
        this.userToken = userToken;
        this.id = id;
        this.positionAxis = positionAxis;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getVersion() {
        return version;
    }

    public void setMobilephone(String mobilephone) {
        this.mobilephone = mobilephone;
    }

    public String getMobilephone() {
        return mobilephone;
    }
}
