/*
 * Carries a user's habit choices as a write-only bean: the caller sets the identity fields and up
 * to three lists of habit ids, one per preference group, and no getters exist to read them back.
 */
package com.hd.kzs.mine.interest.model;

import java.util.List;

/**
 * 更新习惯网络请求参数；未设置的偏好不发送
 */
public class UpdateHabitParams {
    private long id;//用户ID
    private String userToken;//用户Token
    private String version;//版本号
    private String mobilephone;//手机号
    /**
     * The list is stored by reference, so changes the caller makes to it after setting it show up
     * in this object.
     */
    private List<Integer> mealPreferences;//用餐习惯
    private List<Integer> tastePreferences;//口味偏好
    private List<Integer> cuisinePreferences;//菜系偏好

    public void setId(long id) {
        this.id = id;
    }

    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setMobilephone(String mobilephone) {
        this.mobilephone = mobilephone;
    }

    public void setMealPreferences(List<Integer> mealPreferences) {
        this.mealPreferences = mealPreferences;
    }

    public void setTastePreferences(List<Integer> tastePreferences) {
        this.tastePreferences = tastePreferences;
    }

    public void setCuisinePreferences(List<Integer> cuisinePreferences) {
        this.cuisinePreferences = cuisinePreferences;
    }
}
