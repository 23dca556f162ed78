/*
 * Describes an order commit request as a three-level tree. The outer object holds user, payment,
 * version, signing and order type fields. Each OrderParamsBean holds one canteen's order with its
 * timing, supply and signing data, and each OrderGoodsItemParamsBean holds one goods line. All
 * levels are mutable holders filled through setters, with no validation and no derived values.
 */
package com.hd.kzs.check.confirmorder.model;

import java.util.List;

public class CommitOrderParms {

    private long id;
    private String userToken;
    /**
     * The outer payModel is an int, while each OrderParamsBean keeps its own payModel as a String.
     * The two are set separately and nothing keeps them in step.
     */
    private int payModel;
    private String mobilephone;
    /**
     * Null until setOrderParams is called. The setter keeps the list reference it is given instead
     * of copying it.
     */
    private List<OrderParamsBean> orderParams;
    /**
     * orderNos is also null by default and is independent of orderParams; nothing here links order
     * numbers to entries of that list.
     */
    private List<String> orderNos;
    /**
     * Kept as a String here, while OrderParamsBean stores its signingMoney as a nullable Double.
     */
    private String signingMoney; //签约金额
    private String version;

    public String getSigningMoney() {
        return signingMoney;
    }

    public void setSigningMoney(String signingMoney) {
        this.signingMoney = signingMoney;
    }

    /**
     * orderType can be overridden through this setter. Without a call it keeps the default of 1
     * from its field initializer, unlike the other int fields, which default to 0.
     */
    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public int getOrderType() {
        return orderType;
    }

    private int orderType=1;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getUserToken() {
        return userToken;
    }

    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }

    public List<OrderParamsBean> getOrderParams() {
        return orderParams;
    }

    public void setOrderParams(List<OrderParamsBean> orderParams) {
        this.orderParams = orderParams;
    }

    public void setOrderNos(List<String> orderNos) {
        this.orderNos = orderNos;
    }

    public List<String> getOrderNos() {
        return orderNos;
    }


    public void setPayModel(int payModel) {
        this.payModel = payModel;
    }

    public int getPayModel() {
        return payModel;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getVersion() {
        return version;
    }

    public void setMobilephone(String mobilephone) {
        this.mobilephone = mobilephone;
    }

    public String getMobilephone() {
        return mobilephone;
    }

    /**
     * One entry of orderParams, grouping a canteen's id and name, timing strings, supply fields,
     * tableware count, signing fields and its goods lines.
     */
    public static class OrderParamsBean {

        private long canteenId;
        private String canteenName;
        private String orderTime;
        private int supplyCategoryId;
        private String payModel;
        private String remark;
        private int supplyType;
        private int tablewareNum;

        private String eatTime;
        private int signingAuthorization;
        /**
         * A boxed Double, so it can be null when no signing amount is set, while
         * signingAuthorization defaults to 0. Unboxing getSigningMoney into a double while it is
         * null throws NullPointerException.
         */
        private Double signingMoney;

        public int getSupplyType() {
            return supplyType;
        }

        public void setSupplyType(int supplyType) {
            this.supplyType = supplyType;
        }

        public int getTablewareNum() {
            return tablewareNum;
        }

        public void setTablewareNum(int tablewareNum) {
            this.tablewareNum = tablewareNum;
        }

        public String getEatTime() {
            return eatTime;
        }

        public void setEatTime(String eatTime) {
            this.eatTime = eatTime;
        }

        /**
         * Goods lines for this entry. The list is null until setOrderGoodsItemParams is called, so
         * iterating it before then throws NullPointerException.
         */
        private List<OrderGoodsItemParamsBean> orderGoodsItemParams;

        public long getCanteenId() {
            return canteenId;
        }

        public void setCanteenId(long canteenId) {
            this.canteenId = canteenId;
        }

        public String getCanteenName() {
            return canteenName;
        }

        public void setCanteenName(String canteenName) {
            this.canteenName = canteenName;
        }

        public String getOrderTime() {
            return orderTime;
        }

        public void setOrderTime(String orderTime) {
            this.orderTime = orderTime;
        }

        public int getSupplyCategoryId() {
            return supplyCategoryId;
        }

        public void setSupplyCategoryId(int supplyCategoryId) {
            this.supplyCategoryId = supplyCategoryId;
        }

        public String getPayModel() {
            return payModel;
        }

        public void setPayModel(String payModel) {
            this.payModel = payModel;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public List<OrderGoodsItemParamsBean> getOrderGoodsItemParams() {
            return orderGoodsItemParams;
        }

        public void setOrderGoodsItemParams(List<OrderGoodsItemParamsBean> orderGoodsItemParams) {
            this.orderGoodsItemParams = orderGoodsItemParams;
        }

        public int getSigningAuthorization() {
            return signingAuthorization;
        }

        public void setSigningAuthorization(int signingAuthorization) {
            this.signingAuthorization = signingAuthorization;
        }

        public Double getSigningMoney() {
            return signingMoney;
        }

        public void setSigningMoney(Double signingMoney) {
            this.signingMoney = signingMoney;
        }

        /**
         * One goods line holding goodsId, goodsName, goodsNum and goodsPrice. It stores no derived
         * total, so any amount built from goodsNum and goodsPrice is computed elsewhere.
         */
        public static class OrderGoodsItemParamsBean {

            private long goodsId;
            private String goodsName;
            private int goodsNum;
            /**
             * A double, so sums over many lines can pick up binary rounding error; for example,
             * 0.1 + 0.2 gives 0.30000000000000004.
             */
            private double goodsPrice;

            public long getGoodsId() {
                return goodsId;
            }

            public void setGoodsId(long goodsId) {
                this.goodsId = goodsId;
            }

            public String getGoodsName() {
                return goodsName;
            }

            public void setGoodsName(String goodsName) {
                this.goodsName = goodsName;
            }

            public int getGoodsNum() {
                return goodsNum;
            }

            public void setGoodsNum(int goodsNum) {
                this.goodsNum = goodsNum;
            }

            public double getGoodsPrice() {
                return goodsPrice;
            }

            public void setGoodsPrice(double goodsPrice) {
                this.goodsPrice = goodsPrice;
            }
        }
    }

}
