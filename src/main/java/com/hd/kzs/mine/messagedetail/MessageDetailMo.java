/*
 * Holds one message's title, time and text; setId is its only setter, so id is the one field app
 * code can change after the object is filled.
 */
package com.hd.kzs.mine.messagedetail;

/**
 * 消息详情，也作为已读事件（id 为列表中的位置）
 */
public class MessageDetailMo {
    private long id;
    private String title;
    private String postTime;
    private String message;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public String getPostTime() {
        return postTime;
    }

    public String getMessage() {
        return message;
    }
}
