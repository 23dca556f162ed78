/*
 * Carries a paged company search as a write-only bean: the caller sets the keyword, user, paging
 * and position through setters, and no getters exist to read them back.
 */
package com.hd.kzs.mine.company.model;

import java.util.List;

/**
 * 搜索公司网络请求参数
 */
public class SearchCompanyParams {
    private String eName;//公司名称关键字
    private long userId;//用户ID
    private String userToken;//用户Token
    private int limit;//每页数量
    /**
     * Holds a page index, as its field comment says, and nothing here multiplies it by limit to
     * turn it into a row offset; the value is sent as set.
     */
    private int offset;//页数
    private List<Double> positionAxis;//[经度, 纬度]
    private String version;//版本号
    private String mobilephone;//手机号

    public void setEName(String eName) {
        this.eName = eName;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setPositionAxis(List<Double> positionAxis) {
        this.positionAxis = positionAxis;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setMobilephone(String mobilephone) {
        this.mobilephone = mobilephone;
    }
}
