/*
 * Holds one headImg string that starts empty instead of null.
 */
package com.hd.kzs.mine.mine.model;

public class UpdateImgMo {
    private String headImg;

    public UpdateImgMo() {
        headImg = "";
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }
}
