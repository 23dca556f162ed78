/*
 * Holds one menu result: the selected time category with its name and supply window, a list of
 * canteen records and two lists of goods. Each nested bean is a plain holder with getters and
 * setters. Other model classes reuse these beans by subclassing: CanteenList, CanteenMenuList and
 * Date extend the canteen, goods and business-status beans. String fields in the nested beans
 * start as empty strings, so reading them yields null only if a setter was given null. The
 * top-level fields and every list field have no initializer and stay null until set.
 */
package com.hd.kzs.order.internalcanteenmenu.model;

import java.util.List;

public class CanteenMenu {
    /**
     * canteenBaseInfoADTOs : []
     * goodsInfoADTOs : []
     * sysTimeCategoryId : 1 //对应时间类型的ID不过时间类型id不是单独的，需要跟当前时间（精确到小时）区间判断。意思就是当前时间在此区间内对应的timeName就是要显示的内容。
     * timeName : 早餐
     * supplyTime : 2017-09-01 06:00:00~2017-09-01 09:00:00
     */

    private int sysTimeCategoryId;
    /**
     * timeName is the label for sysTimeCategoryId. Both are set independently, and nothing here
     * keeps them consistent.
     */
    private String timeName;
    /**
     * supplyTime is a single string. The sample shows a start and an end joined by '~', and
     * nothing here splits it.
     */
    private String supplyTime;
    private List<CanteenBaseInfoADTOsBean> canteenBaseInfoADTOs;
    private List<GoodsInfoADTOsBean> goodsInfoADTOs;

    /**
     * cookGoodsInfoADTOs is a second goods list of the same bean type as goodsInfoADTOs. The two
     * are stored independently, and this class never merges or compares them.
     */
    public List<GoodsInfoADTOsBean> getCookGoodsInfoADTOs() {
        return cookGoodsInfoADTOs;
    }

    public void setCookGoodsInfoADTOs(List<GoodsInfoADTOsBean> cookGoodsInfoADTOs) {
        this.cookGoodsInfoADTOs = cookGoodsInfoADTOs;
    }

    private List<GoodsInfoADTOsBean> cookGoodsInfoADTOs;

    public void setTimeName(String timeName) {
        this.timeName = timeName;
    }

    public String getTimeName() {
        return timeName;
    }

    public void setSysTimeCategoryId(int sysTimeCategoryId) {
        this.sysTimeCategoryId = sysTimeCategoryId;
    }

    public int getSysTimeCategoryId() {
        return sysTimeCategoryId;
    }

    public String getSupplyTime() {
        return supplyTime;
    }

    public void setSupplyTime(String supplyTime) {
        this.supplyTime = supplyTime;
    }

    public List<CanteenBaseInfoADTOsBean> getCanteenBaseInfoADTOs() {
        return canteenBaseInfoADTOs;
    }

    public void setCanteenBaseInfoADTOs(List<CanteenBaseInfoADTOsBean> canteenBaseInfoADTOs) {
        this.canteenBaseInfoADTOs = canteenBaseInfoADTOs;
    }

    public List<GoodsInfoADTOsBean> getGoodsInfoADTOs() {
        return goodsInfoADTOs;
    }

    public void setGoodsInfoADTOs(List<GoodsInfoADTOsBean> goodsInfoADTOs) {
        this.goodsInfoADTOs = goodsInfoADTOs;
    }

    /**
     * One canteen record: location strings, distance and same-area flag, ratings, served time
     * categories, per-day business status, and the sign, monthly amount and signing authorization
     * values.
     */
    public static class CanteenBaseInfoADTOsBean {
        private String position = "";
        private String enterprisePosition = "";
        private String logo = "";
        /**
         * The boolean has an is- prefix, but its accessors are setSameArea and isSameArea, so the
         * property seen through them is sameArea, not isSameArea.
         */
        private boolean isSameArea;
        /**
         * toCanteenDistance is a double with default 0.0, and this class fixes no unit for it.
         */
        private double toCanteenDistance;
        private long id;
        private String name = "";

        /**
         * supplyType is an int code with default 0, and its meaning is not defined in this class.
         */
        public int getSupplyType() {
            return supplyType;
        }

        public void setSupplyType(int supplyType) {
            this.supplyType = supplyType;
        }

        private int supplyType;

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public String getLogo() {
            return logo;
        }

        public void setSameArea(boolean sameArea) {
            isSameArea = sameArea;
        }

        public boolean isSameArea() {
            return isSameArea;
        }

        public void setPosition(String position) {
            this.position = position;
        }

        public String getPosition() {
            return position;
        }

        public void setEnterprisePosition(String enterprisePosition) {
            this.enterprisePosition = enterprisePosition;
        }

        public String getEnterprisePosition() {
            return enterprisePosition;
        }

        public void setToCanteenDistance(double toCanteenDistance) {
            this.toCanteenDistance = toCanteenDistance;
        }

        public double getToCanteenDistance() {
            return toCanteenDistance;
        }

        /**
         * id : 2
         * name : 测试食堂
         * address : 北京天安门
         * position : 116.39141|39.91483
         */

        private String address = "";

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        /**
         * Per-canteen ratings default to 0.0. CanteenList also carries its own environmentalStar
         * and serviceStar at list level, and the two are not linked.
         */
        private double environmentalStar;
        private double serviceStar;

        public double getEnvironmentalStar() {
            return environmentalStar;
        }

        public void setEnvironmentalStar(double environmentalStar) {
            this.environmentalStar = environmentalStar;
        }

        public double getServiceStar() {
            return serviceStar;
        }

        public void setServiceStar(double serviceStar) {
            this.serviceStar = serviceStar;
        }

        /**
         * Time categories the canteen serves; null until set.
         */
        private List<SupplyCategoryADTOsBean> supplyCategoryADTOs;


        public List<SupplyCategoryADTOsBean> getSupplyCategoryADTOs() {
            return supplyCategoryADTOs;
        }

        public void setSupplyCategoryADTOs(List<SupplyCategoryADTOsBean> supplyCategoryADTOs) {
            this.supplyCategoryADTOs = supplyCategoryADTOs;
        }

        /**
         * Per-day supply entries; null until set.
         */
        private List<BusinessStatusBean> businessStatus;

        public List<BusinessStatusBean> getBusinessStatus() {
            return businessStatus;
        }

        public void setBusinessStatus(List<BusinessStatusBean> businessStatus) {
            this.businessStatus = businessStatus;
        }

        /**
         * Its getId and setId read and write the field sysTimeCategoryId, and there is no separate
         * id field.
         */
        public static class SupplyCategoryADTOsBean {
            /**
             * timeName : 早餐
             * id : 1
             */

            private String timeName = "";
            private int sysTimeCategoryId;

            public String getTimeName() {
                return timeName;
            }

            public void setTimeName(String timeName) {
                this.timeName = timeName;
            }

            public int getId() {
                return sysTimeCategoryId;
            }

            public void setId(int sysTimeCategoryId) {
                this.sysTimeCategoryId = sysTimeCategoryId;
            }
        }

        /**
         * One business-status entry: a supply time range as text, whether supply happens, and a
         * weekday label. None of the strings are parsed here.
         */
        public static class BusinessStatusBean {
            /**
             * supplyTime : 00:00:00-23:59:59
             * isSupply : false
             * week : 星期一
             */

            private String supplyTime = "";
            private boolean isSupply;
            private String week = "";

            public String getSupplyTime() {
                return supplyTime;
            }

            public void setSupplyTime(String supplyTime) {
                this.supplyTime = supplyTime;
            }

            /**
             * The getter is named isIsSupply because the field is isSupply. With setIsSupply, bean
             * tools see the property as isSupply.
             */
            public boolean isIsSupply() {
                return isSupply;
            }

            public void setIsSupply(boolean isSupply) {
                this.isSupply = isSupply;
            }

            public void setWeek(String week) {
                this.week = week;
            }

            public String getWeek() {
                return week;
            }
        }

        /**
         * sign, monthAmount and signingAuthorization default to an empty string, 0 and 0.
         * CanteenPopupMo has fields with the same names and types.
         */
        private String sign = "";

        public void setSign(String sign) {
            this.sign = sign;
        }

        public String getSign() {
            return sign;
        }

        private int monthAmount;

        public void setMonthAmount(int monthAmount) {
            this.monthAmount = monthAmount;
        }

        public int getMonthAmount() {
            return monthAmount;
        }

        private int signingAuthorization;

        public int getSigningAuthorization() {
            return signingAuthorization;
        }

        public void setSigningAuthorization(int signingAuthorization) {
            this.signingAuthorization = signingAuthorization;
        }
    }

    /**
     * One goods item: identity, price, variety grouping, discount and special-price flags, monthly
     * amount, star rating, type, an item count, and good and bad counters.
     */
    public static class GoodsInfoADTOsBean {
        /**
         * discountState : 1 //是否打折 1不打折，2打折
         * id : 1
         * price : 10
         * name : 米饭
         * type : 24
         * varietieId : 2
         * varietieName : 荤菜
         * monthAmount : 10
         * star : 4.5
         */
        private String logo = "";
        private String varietieName = "";

        public void setAgreementSpecialPriceFlag(int agreementSpecialPriceFlag) {
            this.agreementSpecialPriceFlag = agreementSpecialPriceFlag;
        }

        public int getAgreementSpecialPriceFlag() {
            return agreementSpecialPriceFlag;
        }

        /**
         * Int flag with default 0; no values for it are defined in this class.
         */
        private int agreementSpecialPriceFlag;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        private long id;
        private String name = "";

        public int getVarietieId() {
            return varietieId;
        }

        public void setVarietieId(int varietieId) {
            this.varietieId = varietieId;
        }

        /**
         * varietieId and varietieName pair each item with a variety. CanteenMenuLeft holds the
         * same two keys plus an amount.
         */
        private int varietieId;

        public double getPrice() {
            return price;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        /**
         * price is a double, so totals built by adding prices can carry binary rounding error.
         */
        private double price;

        public String getVarietieName() {
            return varietieName;
        }

        public void setVarietieName(String varietieName) {
            this.varietieName = varietieName;
        }

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public int getMonthAmount() {
            return monthAmount;
        }

        public void setMonthAmount(int monthAmount) {
            this.monthAmount = monthAmount;
        }

        public int getDiscountState() {
            return discountState;
        }

        public void setDiscountState(int discountState) {
            this.discountState = discountState;
        }

        public double getStar() {
            return star;
        }

        public void setStar(double star) {
            this.star = star;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        private int monthAmount;
        private int discountState;

        private double star;
        private int type;

        public void setGoodsCounts(int goodsCounts) {
            this.goodsCounts = goodsCounts;
        }

        public int getGoodsCounts() {
            return goodsCounts;
        }

        /**
         * goodsCounts starts at 0 and changes only through setGoodsCounts.
         */
        private int goodsCounts;

        public void setGood(long good) {
            this.good = good;
        }

        public long getGood() {
            return good;
        }

        public void setBad(long bad) {
            this.bad = bad;
        }

        public long getBad() {
            return bad;
        }

        /**
         * good and bad are long counters with default 0, so they are 64-bit, unlike the int
         * monthAmount.
         */
        private long good;
        private long bad;
    }
}
