/*
 * Request body asking for one message's detail: receiveUid names the receiving user and id the
 * message. Like the other parameter classes, it has setters only, so its fields are read through
 * reflection, such as a JSON serializer.
 */
package com.hd.kzs.mine.messagedetail;

/**
 * 消息详情网络请求参数
 */
public class MessageDetailParms {
    private long receiveUid;//用户ID
    private String userToken;//用户Token
    private long id;//消息ID
    private String version;//版本号
    private String mobilephone;//手机号

    public void setReceiveUid(long receiveUid) {
        this.receiveUid = receiveUid;
    }

    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setMobilephone(String mobilephone) {
        this.mobilephone = mobilephone;
    }
}
