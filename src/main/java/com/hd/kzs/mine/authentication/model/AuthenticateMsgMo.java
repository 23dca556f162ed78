package com.hd.kzs.mine.authentication.model;

/**
 * 用户认证信息
 */
public class AuthenticateMsgMo {
    private String enterpriseName;//单位
    private String departmentName;//部门
    private String positionName;//职位
    private String realName;//真实姓名
    private String idCard;//身份证号
    private String authenticationTime;//认证时间

    public String getEnterpriseName() {
        return enterpriseName;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public String getPositionName() {
        return positionName;
    }

    public String getRealName() {
        return realName;
    }

    public String getIdCard() {
        return idCard;
    }

    public String getAuthenticationTime() {
        return authenticationTime;
    }
}
