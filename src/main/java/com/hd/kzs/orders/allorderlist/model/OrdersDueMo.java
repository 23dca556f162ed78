/*
 * Holds one page of an order list: paging counters plus a list of order rows. Each row carries
 * canteen, timing, money, status and complaint fields and a nested list of goods lines. Everything
 * is plain get/set state with no logic, so values are exactly what a deserializer or caller
 * assigned. Only the row and goods-line classes implement Serializable. The page wrapper does not,
 * so rows can be passed on alone but the whole page cannot be serialized as one object.
 */
package com.hd.kzs.orders.allorderlist.model;

import java.io.Serializable;
import java.util.List;

public class OrdersDueMo {


    /**
     * The paging counters are plain ints with no checks linking them. Nothing here keeps
     * currentPage within 1..totalPage or keeps totalResult consistent with the size of result, so
     * callers that page through lists must check those themselves.
     */
    private int pageSize;
    private int totalResult;
    private int currentResult;
    private int currentPage;
    private int totalPage;
    /**
     * A separate counter from currentPage; setting one never changes the other.
     */
    private int nativeCurrentPage;
    /**
     * Defaults to null until set, so a page with no rows assigned yields null here rather than an
     * empty list; check before iterating.
     */
    private List<ResultBean> result;


    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getTotalResult() {
        return totalResult;
    }

    public void setTotalResult(int totalResult) {
        this.totalResult = totalResult;
    }

    public int getCurrentResult() {
        return currentResult;
    }

    public void setCurrentResult(int currentResult) {
        this.currentResult = currentResult;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public int getNativeCurrentPage() {
        return nativeCurrentPage;
    }

    public void setNativeCurrentPage(int nativeCurrentPage) {
        this.nativeCurrentPage = nativeCurrentPage;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    /**
     * A single order row. It implements Serializable so it can be handed on through Java
     * serialization. That only succeeds if the list held in orderGoodsItemDTOs is itself
     * serializable, since its elements are.
     */
    public static class ResultBean implements Serializable {


        private long id;
        /**
         * Most String fields start as an empty string, so their getters return an empty string
         * rather than null unless null is explicitly assigned through a setter or by a
         * deserializer.
         */
        private String orderNo = "";
        private long userId;
        private long canteenId;
        private int canteenType;
        private String canteenName = "";
        private String eatTime = "";
        private int supplyCategoryId;
        private String supplyCategoryName = "";
        /**
         * Money amounts are doubles, so sums and differences of them carry binary rounding error;
         * 0.1 + 0.2 gives 0.30000000000000004. Round or format before comparing or displaying.
         */
        private double totalMoney;
        private double discountMoney;
        private double cutMoney;
        private double realMoney;
        /**
         * status and consumeStatus are raw ints with no range check, so any value assigned is kept
         * as is.
         */
        private int status;
        private int consumeStatus;
        private boolean complained;
        private boolean canRecommentCanteen;
        private String canteenLogo = "";
        private String createTime = "";
        private String goodsName = "";
        private long orderId;
        private int tablewareNum;
        private double orderRealMoney;
        private double signingMoney;
        /**
         * Unlike the String fields above, this one has no initializer, so getCanteenContactPhone
         * returns null until a value is assigned.
         */
        private String canteenContactPhone;
        private String endTime = "";
        private double derateMoney;
        private int payModel;
        private int signingAuthorization;
        /**
         * A long with no ordering logic in this class; any sorting of rows by it must be done by
         * the code that reads the rows.
         */
        private long orderSortVal;


        public double getDerateMoney() {
            return derateMoney;
        }

        public void setDerateMoney(double derateMoney) {
            this.derateMoney = derateMoney;
        }

        public double getOrderRealMoney() {
            return orderRealMoney;
        }

        public void setOrderRealMoney(double orderRealMoney) {
            this.orderRealMoney = orderRealMoney;
        }

        public double getSigningMoney() {
            return signingMoney;
        }

        public void setSigningMoney(double signingMoney) {
            this.signingMoney = signingMoney;
        }

        public String getCanteenContactPhone() {
            return canteenContactPhone;
        }

        public void setCanteenContactPhone(String canteenContactPhone) {
            this.canteenContactPhone = canteenContactPhone;
        }

        /**
         * These two fields are declared among the accessors but are ordinary instance fields like
         * those above; both start at 0.
         */
        private int userCommplaintStatus;
        private int canCommplaint;

        public void setUserCommplaintStatus(int userCommplaintStatus) {
            this.userCommplaintStatus = userCommplaintStatus;
        }

        public int getUserCommplaintStatus() {
            return userCommplaintStatus;
        }

        public int getCanCommplaint() {
            return canCommplaint;
        }

        public void setCanCommplaint(int canCommplaint) {
            this.canCommplaint = canCommplaint;
        }

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public long getUserId() {
            return userId;
        }

        public void setUserId(long userId) {
            this.userId = userId;
        }

        public long getCanteenId() {
            return canteenId;
        }

        public void setCanteenId(long canteenId) {
            this.canteenId = canteenId;
        }

        public int getCanteenType() {
            return canteenType;
        }

        public void setCanteenType(int canteenType) {
            this.canteenType = canteenType;
        }

        public String getCanteenName() {
            return canteenName;
        }

        public void setCanteenName(String canteenName) {
            this.canteenName = canteenName;
        }

        public String getEatTime() {
            return eatTime;
        }

        public void setEatTime(String eatTime) {
            this.eatTime = eatTime;
        }

        public int getSupplyCategoryId() {
            return supplyCategoryId;
        }

        public void setSupplyCategoryId(int supplyCategoryId) {
            this.supplyCategoryId = supplyCategoryId;
        }

        public String getSupplyCategoryName() {
            return supplyCategoryName;
        }

        public void setSupplyCategoryName(String supplyCategoryName) {
            this.supplyCategoryName = supplyCategoryName;
        }

        public double getTotalMoney() {
            return totalMoney;
        }

        public void setTotalMoney(double totalMoney) {
            this.totalMoney = totalMoney;
        }


        public String getCanteenLogo() {
            return canteenLogo;
        }

        public void setCanteenLogo(String canteenLogo) {
            this.canteenLogo = canteenLogo;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getConsumeStatus() {
            return consumeStatus;
        }

        public void setConsumeStatus(int consumeStatus) {
            this.consumeStatus = consumeStatus;
        }

        public double getDiscountMoney() {
            return discountMoney;
        }

        public void setDiscountMoney(double discountMoney) {
            this.discountMoney = discountMoney;
        }

        public double getCutMoney() {
            return cutMoney;
        }

        public void setCutMoney(double cutMoney) {
            this.cutMoney = cutMoney;
        }

        public double getRealMoney() {
            return realMoney;
        }

        public void setRealMoney(double realMoney) {
            this.realMoney = realMoney;
        }

        /**
         * Both booleans default to false, so a row whose data never sets them reads false from
         * both is-getters.
         */
        public boolean isCanRecommentCanteen() {
            return canRecommentCanteen;
        }

        public void setCanRecommentCanteen(boolean canRecommentCanteen) {
            this.canRecommentCanteen = canRecommentCanteen;
        }

        public boolean isComplained() {
            return complained;
        }

        public void setComplained(boolean complained) {
            this.complained = complained;
        }

        /**
         * Defaults to null, so a row with no goods lines assigned returns null rather than an
         * empty list.
         */
        private List<OrderGoodsItemDTOsBean> orderGoodsItemDTOs;

        public List<OrderGoodsItemDTOsBean> getOrderGoodsItemDTOs() {
            return orderGoodsItemDTOs;
        }

        public void setOrderGoodsItemDTOs(List<OrderGoodsItemDTOsBean> orderGoodsItemDTOs) {
            this.orderGoodsItemDTOs = orderGoodsItemDTOs;
        }

        public int getTablewareNum() {
            return tablewareNum;
        }

        public void setTablewareNum(int tablewareNum) {
            this.tablewareNum = tablewareNum;
        }

        /**
         * id and orderId are separate long fields; setting one leaves the other unchanged, so code
         * that keys rows by one of them has to use the same one throughout.
         */
        public void setOrderId(long orderId) {
            this.orderId = orderId;
        }

        public long getOrderId() {
            return orderId;
        }

        public int getPayModel() {
            return payModel;
        }

        public void setPayModel(int payModel) {
            this.payModel = payModel;
        }

        public int getSigningAuthorization() {
            return signingAuthorization;
        }

        public void setSigningAuthorization(int signingAuthorization) {
            this.signingAuthorization = signingAuthorization;
        }

        public long getOrderSortVal() {
            return orderSortVal;
        }

        public void setOrderSortVal(long orderSortVal) {
            this.orderSortVal = orderSortVal;
        }

        /**
         * One goods line of an order. It must stay Serializable, otherwise serializing a
         * ResultBean that holds any of these lines fails with NotSerializableException.
         */
        public static class OrderGoodsItemDTOsBean implements Serializable {
            private long id;
            private long canteenOrderId;
            private long goodsId;
            private String goodsNo = "";
            private String goodsName = "";
            /**
             * Price and count are stored separately and nothing here multiplies them, so a line
             * total, for example 2 × 12.5 = 25.0, must be computed by the reader.
             */
            private double goodsPrice;
            private int goodsNum;
            /**
             * An int with no check; any value assigned is stored unchanged.
             */
            private int delFlag;

            public long getId() {
                return id;
            }

            public void setId(long id) {
                this.id = id;
            }

            public long getCanteenOrderId() {
                return canteenOrderId;
            }

            public void setCanteenOrderId(long canteenOrderId) {
                this.canteenOrderId = canteenOrderId;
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

            public String getGoodsName() {
                return goodsName;
            }

            public void setGoodsName(String goodsName) {
                this.goodsName = goodsName;
            }

            public int getDelFlag() {
                return delFlag;
            }

            public void setDelFlag(int delFlag) {
                this.delFlag = delFlag;
            }

            public long getGoodsId() {
                return goodsId;
            }

            public void setGoodsId(long goodsId) {
                this.goodsId = goodsId;
            }

            public String getGoodsNo() {
                return goodsNo;
            }

            public void setGoodsNo(String goodsNo) {
                this.goodsNo = goodsNo;
            }
        }
    }
}
