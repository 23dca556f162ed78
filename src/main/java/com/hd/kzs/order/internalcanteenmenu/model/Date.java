/*
 * Holds a canteen's eating-time setup for a meal: the current date and hour, a precision value, a
 * list of business-status entries, and a nested time-category record with start, end and order-end
 * times. The view contract's setCookSelTime takes one of these together with a flag. All members
 * are plain getters and setters. The nested record keeps both text times and separate hour and
 * minute ints, and nothing keeps the two in step.
 */
package com.hd.kzs.order.internalcanteenmenu.model;

import java.io.Serializable;
import java.util.List;

/**
 * The simple name Date clashes with java.util.Date, so code using both in one file must fully
 * qualify one of them. Files in this package that import neither resolve Date to this class.
 */
public class Date implements Serializable {
    /**
     * This top-level stirfryEattimePrecision is a separate field from the one in
     * CanteenTimeCategoryAParamBean, and setting one leaves the other unchanged.
     */
    public int getStirfryEattimePrecision() {
        return stirfryEattimePrecision;
    }

    public void setStirfryEattimePrecision(int stirfryEattimePrecision) {
        this.stirfryEattimePrecision = stirfryEattimePrecision;
    }

    /**
     * canteenTimeCategoryAParam : {"id":1,"sysTimeCategoryId":"1","supplyType":1,"timeName":"早餐","sourceType":1,"createTime":"2017-09-14 08:36:46","canteenIds":"3,7","userToken":"{userToken}","canteenId":1,"eatStarttime":"08:00:00","eatStarttimeHour":8,"eatStarttimeMinute":0,"eatEndtimeHour":13,"eatEndtimeMinute":0,"eatEndtime":"13:00:00","orderEndtime":"11:00:00","delFlag":0}
     * currentHours : 17
     * businessStatus : [{"supplyTime":"08:00:00-08:30:00","isSupply":true},{"supplyTime":"12:00:00-14:30:00","isSupply":true},{"supplyTime":"16:00:00-16:30:00","isSupply":true}]
     * 数据配置精度
     */

    private int stirfryEattimePrecision;
    /**
     * currentDate is text with no format enforced. currentHours is a separate int hour, as in the
     * sample value 17, and the two are not checked against each other.
     */
    private String currentDate;
    private CanteenTimeCategoryAParamBean canteenTimeCategoryAParam;
    private int currentHours;
    /**
     * Null until set. Each entry has a supply time range as text and an isSupply flag, as the
     * sample shows.
     */
    private List<BusinessStatusBean> businessStatus;

    public String getCurrentDate() {
        return currentDate;
    }

    public void setCurrentDate(String currentDate) {
        this.currentDate = currentDate;
    }

    public CanteenTimeCategoryAParamBean getCanteenTimeCategoryAParam() {
        return canteenTimeCategoryAParam;
    }

    public void setCanteenTimeCategoryAParam(CanteenTimeCategoryAParamBean canteenTimeCategoryAParam) {
        this.canteenTimeCategoryAParam = canteenTimeCategoryAParam;
    }

    public int getCurrentHours() {
        return currentHours;
    }

    public void setCurrentHours(int currentHours) {
        this.currentHours = currentHours;
    }

    public List<BusinessStatusBean> getBusinessStatus() {
        return businessStatus;
    }

    public void setBusinessStatus(List<BusinessStatusBean> businessStatus) {
        this.businessStatus = businessStatus;
    }

    /**
     * Adds nothing to CanteenMenu's business-status bean, so entries also have a week field. The
     * sample above leaves week out, and it defaults to an empty string.
     */
    public static class BusinessStatusBean extends CanteenMenu.CanteenBaseInfoADTOsBean.BusinessStatusBean {
        /**
         * supplyTime : 08:00:00-08:30:00
         * isSupply : true
         */

    }

    /**
     * This is a non-static inner class, so every instance holds a reference to an enclosing Date
     * and can only be created through one, as outer.new CanteenTimeCategoryAParamBean(). It is
     * declared Serializable like its outer class.
     */
    public class CanteenTimeCategoryAParamBean implements Serializable {


        /**
         * limit : 3
         * offset : 0
         * order : desc
         * sort : id
         * id : 1
         * stirfryEattimePrecision : 配置精度
         */
        private int limit;
        /**
         * limit, offset, order and sort hold query-style values, as in the sample limit 3, offset
         * 0, order desc, sort id. This class only stores them and applies no paging or sorting.
         */
        private int offset;
        private String order;
        private String sort;
        private int id;
        /**
         * sysTimeCategoryId is a String here but an int in CanteenMenu, so comparing the two needs
         * a parse or a string conversion.
         */
        private String sysTimeCategoryId;
        private int supplyType;
        private int sourceType;
        private String userToken;
        /**
         * canteenIds holds several ids in one string, comma-separated in the sample (3,7). It is
         * never split here, unlike the single int canteenId below.
         */
        private String canteenIds;
        private String mobilephone;
        /**
         * canteenId is an int here, whereas CanteenMenuParms and CanteenPopupMo hold canteen ids
         * as long.
         */
        private int canteenId;
        /**
         * eatStarttime and eatEndtime are HH:mm:ss text in the sample, and the same times are
         * split into eatStarttimeHour/Minute and eatEndtimeHour/Minute. Each setter writes only
         * its own field, so callers changing one form must update the other.
         */
        private String eatStarttime;
        private int eatStarttimeHour;
        private int eatStarttimeMinute;
        private int eatEndtimeHour;
        private int eatEndtimeMinute;
        private String eatEndtime;
        /**
         * orderEndtime is kept apart from the eating window. In the sample it falls between start
         * and end: 11:00 within 08:00 to 13:00.
         */
        private String orderEndtime;
        private String timeName;

        public String getSupplyTime() {
            return supplyTime;
        }

        public void setSupplyTime(String supplyTime) {
            this.supplyTime = supplyTime;
        }

        /**
         * supplyTime does not appear in the sample above and stays null until set.
         */
        private String supplyTime;

        private String createTime;
        /**
         * delFlag and sourceType are int codes defaulting to 0, and the class does not interpret
         * them.
         */
        private int delFlag;

        public int getStirfryEattimePrecision() {
            return stirfryEattimePrecision;
        }

        public void setStirfryEattimePrecision(int stirfryEattimePrecision) {
            this.stirfryEattimePrecision = stirfryEattimePrecision;
        }

        private int stirfryEattimePrecision;

        public int getLimit() {
            return limit;
        }

        public void setLimit(int limit) {
            this.limit = limit;
        }

        public int getOffset() {
            return offset;
        }

        public void setOffset(int offset) {
            this.offset = offset;
        }

        public String getOrder() {
            return order;
        }

        public void setOrder(String order) {
            this.order = order;
        }

        public String getSort() {
            return sort;
        }

        public void setSort(String sort) {
            this.sort = sort;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getSysTimeCategoryId() {
            return sysTimeCategoryId;
        }

        public void setSysTimeCategoryId(String sysTimeCategoryId) {
            this.sysTimeCategoryId = sysTimeCategoryId;
        }

        public int getSupplyType() {
            return supplyType;
        }

        public void setSupplyType(int supplyType) {
            this.supplyType = supplyType;
        }

        public int getSourceType() {
            return sourceType;
        }

        public void setSourceType(int sourceType) {
            this.sourceType = sourceType;
        }

        public String getUserToken() {
            return userToken;
        }

        public void setUserToken(String userToken) {
            this.userToken = userToken;
        }

        public String getCanteenIds() {
            return canteenIds;
        }

        public void setCanteenIds(String canteenIds) {
            this.canteenIds = canteenIds;
        }

        public String getMobilephone() {
            return mobilephone;
        }

        public void setMobilephone(String mobilephone) {
            this.mobilephone = mobilephone;
        }

        public int getCanteenId() {
            return canteenId;
        }

        public void setCanteenId(int canteenId) {
            this.canteenId = canteenId;
        }

        public String getEatStarttime() {
            return eatStarttime;
        }

        public void setEatStarttime(String eatStarttime) {
            this.eatStarttime = eatStarttime;
        }

        public int getEatStarttimeHour() {
            return eatStarttimeHour;
        }

        public void setEatStarttimeHour(int eatStarttimeHour) {
            this.eatStarttimeHour = eatStarttimeHour;
        }

        public int getEatStarttimeMinute() {
            return eatStarttimeMinute;
        }

        public void setEatStarttimeMinute(int eatStarttimeMinute) {
            this.eatStarttimeMinute = eatStarttimeMinute;
        }

        public int getEatEndtimeHour() {
            return eatEndtimeHour;
        }

        public void setEatEndtimeHour(int eatEndtimeHour) {
            this.eatEndtimeHour = eatEndtimeHour;
        }

        public int getEatEndtimeMinute() {
            return eatEndtimeMinute;
        }

        public void setEatEndtimeMinute(int eatEndtimeMinute) {
            this.eatEndtimeMinute = eatEndtimeMinute;
        }

        public String getEatEndtime() {
            return eatEndtime;
        }

        public void setEatEndtime(String eatEndtime) {
            this.eatEndtime = eatEndtime;
        }

        public String getOrderEndtime() {
            return orderEndtime;
        }

        public void setOrderEndtime(String orderEndtime) {
            this.orderEndtime = orderEndtime;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public int getDelFlag() {
            return delFlag;
        }

        public void setDelFlag(int delFlag) {
            this.delFlag = delFlag;
        }

        public String getTimeName() {
            return timeName;
        }

        public void setTimeName(String timeName) {
            this.timeName = timeName;
        }
    }
}
