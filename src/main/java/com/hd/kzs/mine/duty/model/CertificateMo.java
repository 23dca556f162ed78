/*
 * Gathers the fields of an authentication request as a write-only bean: each step of the flow
 * calls the setters for its part, and with no getters the values can be read back only by
 * reflection.
 */
package com.hd.kzs.mine.duty.model;

/**
 * 认证信息：三步认证中逐步填写，最后作为请求参数提交
 */
public class CertificateMo {
    private long userId;//用户ID
    private String mobilephone;//手机号
    private long enterpriseId;//单位ID
    /**
     * Boxed Long, unlike enterpriseId, so department and position stay null until their setters
     * run; the setters take a primitive long, so they can never reset these fields to null.
     */
    private Long departmentId;//部门ID
    private Long positionId;//职位ID
    private String idCard;//身份证号
    private String realName;//真实姓名
    private String userToken;//用户Token
    private String version;//版本号

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setMobilephone(String mobilephone) {
        this.mobilephone = mobilephone;
    }

    public void setEnterpriseId(long enterpriseId) {
        this.enterpriseId = enterpriseId;
    }

    public void setDepartmentId(long departmentId) {
        this.departmentId = departmentId;
    }

    public void setPositionId(long positionId) {
        this.positionId = positionId;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
