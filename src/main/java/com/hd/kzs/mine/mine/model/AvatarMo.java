/*
 * Carries a single image URL in the field imgs, which starts empty rather than null.
 */
package com.hd.kzs.mine.mine.model;

public class AvatarMo {
    private String imgs;

    public AvatarMo() {
        imgs = "";
    }

    public String getImgUrl() {
        return imgs;
    }

    public void setImgUrl(String url) {
        this.imgs = url;
    }
}
