/*
 * Request body for one page of external canteens around the user, with position, paging, sort
 * choice and the usual user id, token, phone and version. It has setters only, so its fields are
 * read through reflection, such as a JSON serializer.
 */
package com.hd.kzs.order.aroundcanteenlist.model;

import java.util.List;

/**
 * 外部食堂列表 参数. positionAxis = [经度, 纬度], offset 为页码(从1开始), sortField 1 按距离 2 按折扣
 */
public class ExternalCanteenListParms {
    private long userId;
    private String userToken;
    /**
     * CanteenInfoPresenter builds its position list in the same order, longitude at index 0 and
     * latitude at index 1.
     */
    private List<Double> positionAxis;
    private int offset;
    private int limit;
    private String version;
    private String mobilephone;
    private int sortField;

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }

    public void setPositionAxis(List<Double> positionAxis) {
        this.positionAxis = positionAxis;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setMobilephone(String mobilephone) {
        this.mobilephone = mobilephone;
    }

    public void setSortField(int sortField) {
        this.sortField = sortField;
    }
}
