/*
 * Holds one user's account record as a Serializable bean with plain accessors. It covers identity
 * and contact data, company placement, balance and yearly spending, order count, several int-coded
 * flags and the three signing strings that SigningMo also carries. Numeric fields start at 0 and
 * the boolean at false, while strings stay null until set, so callers reading an unfilled instance
 * must handle nulls. It has no logic beyond field access.
 */
package com.hd.kzs.mine.mine.model;

import java.io.Serializable;

/**
 * Every field is a primitive or a String, so Java serialization can write the whole object, for
 * example when it is put into an Intent or Bundle.
 */
public class UserInfoMo implements Serializable{
    /**
     * Numeric id, 0 until setId is called; it is held as a long, so callers that narrow it to int
     * can lose digits.
     */
    private long id;
    private String userToken;
    private String nickName;
    private String userName;
    private String headImg;
    private String mobilephone;
    private String consumeCode;
    private int userType;
    private String regiserTime;
    private String enterpriseName;
    private String departmentName;
    private String positionName;
    private double balance;
    private int authenticationStatus;
    private String employeeCodeUrl;
    private double yearConsume;
    private int totalOrders;
    private String imgReadIpAddress;
    /**
     * payPassword is a boolean, while isPassword below is a separate int; the two are set and read
     * independently.
     */
    private boolean payPassword;
    /**
     * Read through isPassword() and written through setPassword(int), which lack the Is prefix the
     * other int flags use.
     */
    private int isPassword;
    /**
     * isHabit, isReceive and isMessage are int values read with getIs accessors; each is 0 on a
     * fresh instance.
     */
    private int isHabit;
    private int isReceive;
    /**
     * receiveMsg and receiveWebUrl are plain strings beside isReceive; nothing here ties them
     * together or checks them.
     */
    private String receiveMsg;
    private String receiveWebUrl;

    /**
     * idCard is stored with the rest and is written out by serialization like every other field.
     */
    private String idCard;

    private int isMessage;
    private String signingType;//签约类型
    private String signingSubQuota;//签约额度
    /**
     * signingMoney is a string like its two neighbours, so any arithmetic on it needs the caller
     * to parse it first.
     */
    private String signingMoney;

    public int getIsReceive() {
        return isReceive;
    }

    public void setIsReceive(int isReceive) {
        this.isReceive = isReceive;
    }

    public String getReceiveMsg() {
        return receiveMsg;
    }

    public void setReceiveMsg(String receiveMsg) {
        this.receiveMsg = receiveMsg;
    }

    public String getReceiveWebUrl() {
        return receiveWebUrl;
    }

    public void setReceiveWebUrl(String receiveWebUrl) {
        this.receiveWebUrl = receiveWebUrl;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getConsumeCode() {
        return consumeCode;
    }

    public void setConsumeCode(String consumeCode) {
        this.consumeCode = consumeCode;
    }

    public String getMobilephone() {
        return mobilephone;
    }

    public void setMobilephone(String mobilephone) {
        this.mobilephone = mobilephone;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getPositionName() {
        return positionName;
    }

    public void setPositionName(String positionName) {
        this.positionName = positionName;
    }

    public double getBalance() {
        return balance;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }

    public double getYearConsume() {
        return yearConsume;
    }

    public void setYearConsume(double yearConsume) {
        this.yearConsume = yearConsume;
    }

    public int getTotalOrders() {
        return totalOrders;
    }

    public void setTotalOrders(int totalOrders) {
        this.totalOrders = totalOrders;
    }

    public String getEnterpriseName() {
        return enterpriseName;
    }

    public void setEnterpriseName(String enterpriseName) {
        this.enterpriseName = enterpriseName;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public String getUserToken() {
        return userToken;
    }

    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public String getRegiserTime() {
        return regiserTime;
    }

    public void setRegiserTime(String regiserTime) {
        this.regiserTime = regiserTime;
    }

    public int getAuthenticationStatus() {
        return authenticationStatus;
    }

    public void setAuthenticationStatus(int authenticationStatus) {
        this.authenticationStatus = authenticationStatus;
    }

    public String getEmployeeCodeUrl() {
        return employeeCodeUrl;
    }

    public void setEmployeeCodeUrl(String employeeCodeUrl) {
        this.employeeCodeUrl = employeeCodeUrl;
    }

    public String getImgReadIpAddress() {
        return imgReadIpAddress;
    }

    public void setImgReadIpAddress(String imgReadIpAddress) {
        this.imgReadIpAddress = imgReadIpAddress;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public void setPayPassword(boolean payPassword) {
        this.payPassword = payPassword;
    }

    public boolean isPayPassword() {
        return payPassword;
    }

    /**
     * Returns the int field isPassword despite the is prefix, so callers compare it with a number
     * rather than using it as a condition.
     */
    public int isPassword() {
        return isPassword;
    }

    /**
     * Writes isPassword; there is no setIsPassword.
     */
    public void setPassword(int password) {
        isPassword = password;
    }

    public int getIsHabit() {
        return isHabit;
    }

    public void setIsHabit(int habit) {
        isHabit = habit;
    }

    /**
     * Single-line accessors for isMessage that behave like the other flag accessors.
     */
    public int getIsMessage() {return isMessage;}

    public void setIsMessage(int isMessage) {this.isMessage = isMessage;}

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
