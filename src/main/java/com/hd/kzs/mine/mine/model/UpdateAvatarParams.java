/*
 * Groups the values for a head image update: image, token, user id, version and phone. headImg and
 * userToken start empty and id starts at 0, while version and mobilephone stay null until set.
 */
package com.hd.kzs.mine.mine.model;

public class UpdateAvatarParams {
    private String headImg;
    private String userToken;
    private long id;
    private String version;
    private String mobilephone;

    public UpdateAvatarParams() {
        headImg = "";
        userToken = "";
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

    public void setUserToken(String usetToken) {
        this.userToken = usetToken;
    }

    public long getUserId() {
        return id;
    }

    /**
     * getUserId and setUserId read and write the field named id.
     */
    public void setUserId(long keyId) {
        this.id = keyId;
    }
    public void setVersion(String version) {
        this.version = version;
    }
    public String getVersion(){
        return  version;
    }
    public  void setMobilephone(String mobilephone){
        this.mobilephone=mobilephone;
    }
    public  String getMobilephone(){
        return  mobilephone;
    }
}
