/*
 * Holds the full detail of one canteen as read from the server: name, logo and sign, star ratings,
 * monthly amount, distance and address, canteen labels, this month's comments, environment and
 * licence photos, serving periods and a contact phone. It has getters only, so it can be filled
 * only through reflection, such as a JSON deserializer. When the response omits a key, the Java
 * default stays, so lists and strings are null and numbers zero.
 */
package com.hd.kzs.order.canteeninfo.model;

import java.io.Serializable;
import java.util.List;

/**
 * 食堂详情
 */
public class CanteenInfo {

    /**
     * distance : 公里
     * canteenMonthCommentsDTOs : 本月评论
     * environmentImgs : 环境照片
     * businessPic : 营业执照
     * businessHealthPics : 健康证
     * canteenTimeCategoryDTOs : 供餐时间
     */
    private String logo;
    private String name;
    private String sign;
    private double serviceStar;
    private double environmentalStar;
    private int monthAmount;
    private double distance;
    private String address;
    /**
     * Canteen-wide labels, separate from the labels each comment carries in its own
     * commentsLabelNames.
     */
    private List<String> commentsLabelNames;
    private List<CanteenMonthCommentsDTOsBean> canteenMonthCommentsDTOs;
    /**
     * Plain strings, one per photo, in the order the response gives them.
     */
    private List<String> environmentImgs;
    private String businessPic;
    private List<String> businessHealthPics;
    private List<CanteenTimeCategoryDTOsBean> canteenTimeCategoryDTOs;
    private String contactPhone;

    public String getLogo() {
        return logo;
    }

    public String getName() {
        return name;
    }

    public String getSign() {
        return sign;
    }

    public double getServiceStar() {
        return serviceStar;
    }

    public double getEnvironmentalStar() {
        return environmentalStar;
    }

    public int getMonthAmount() {
        return monthAmount;
    }

    public double getDistance() {
        return distance;
    }

    public String getAddress() {
        return address;
    }

    public List<String> getCommentsLabelNames() {
        return commentsLabelNames;
    }

    public List<CanteenMonthCommentsDTOsBean> getCanteenMonthCommentsDTOs() {
        return canteenMonthCommentsDTOs;
    }

    public List<String> getEnvironmentImgs() {
        return environmentImgs;
    }

    public String getBusinessPic() {
        return businessPic;
    }

    public List<String> getBusinessHealthPics() {
        return businessHealthPics;
    }

    public List<CanteenTimeCategoryDTOsBean> getCanteenTimeCategoryDTOs() {
        return canteenTimeCategoryDTOs;
    }

    public String getContactPhone() {
        return contactPhone;
    }

    /**
     * Only this nested type is Serializable, so a single comment can be put into an Intent or
     * Bundle, provided its label list is itself serializable; the outer CanteenInfo cannot be
     * passed that way.
     */
    public static class CanteenMonthCommentsDTOsBean implements Serializable {
        /**
         * isAnonymity : 1 匿名
         */
        private int isAnonymity;
        /**
         * Stored whatever isAnonymity says; hiding the phone or head image of an anonymous comment
         * is left to the code that shows it.
         */
        private String mobilephone;
        private String headImg;
        private String createTime;
        private String remark;
        private List<String> commentsLabelNames;

        public int getIsAnonymity() {
            return isAnonymity;
        }

        public String getMobilephone() {
            return mobilephone;
        }

        public String getHeadImg() {
            return headImg;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getRemark() {
            return remark;
        }

        public List<String> getCommentsLabelNames() {
            return commentsLabelNames;
        }
    }

    /**
     * One serving period with a name, an icon and start and end times kept as text, so the times
     * must be parsed before any comparison.
     */
    public static class CanteenTimeCategoryDTOsBean {
        /**
         * eatStarttime : HH:mm:ss
         * eatEndtime : HH:mm:ss
         */
        private String timeName;
        private String eatStarttime;
        private String eatEndtime;
        private String timeIcon;

        public String getTimeName() {
            return timeName;
        }

        public String getEatStarttime() {
            return eatStarttime;
        }

        public String getEatEndtime() {
            return eatEndtime;
        }

        public String getTimeIcon() {
            return timeIcon;
        }
    }
}
