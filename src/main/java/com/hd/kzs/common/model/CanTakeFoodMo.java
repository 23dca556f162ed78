/*
 * Nested answer of the can-take-food check. The top level says whether anything can be collected;
 * each order below carries its canteen, timing and serving details; each order lists its dishes
 * with the window that serves them. Every nested class is Serializable too, because Java
 * serialization of the outer object would fail with NotSerializableException if any nested object
 * were not. Lists are kept as received: the setters store the given reference and nothing replaces
 * null with empty.
 */
package com.hd.kzs.common.model;

import java.io.Serializable;
import java.util.List;

/**
 * rows of isCanTakeFood. canTakeFood is true while the user has paid orders that can be collected
 * now; they are listed in canTakeFoodOrderDTOs. Serializable, as it travels as an intent extra.
 */
public class CanTakeFoodMo implements Serializable {
    /**
     * A primitive, so a value that is never set stays false.
     */
    private boolean canTakeFood;
    /**
     * The setter stores the given List itself, so later changes made to that list show through
     * here.
     */
    private List<CanTakeFoodOrderDTOsBean> canTakeFoodOrderDTOs;

    public boolean isCanTakeFood() {
        return canTakeFood;
    }

    public void setCanTakeFood(boolean canTakeFood) {
        this.canTakeFood = canTakeFood;
    }

    public List<CanTakeFoodOrderDTOsBean> getCanTakeFoodOrderDTOs() {
        return canTakeFoodOrderDTOs;
    }

    public void setCanTakeFoodOrderDTOs(List<CanTakeFoodOrderDTOsBean> canTakeFoodOrderDTOs) {
        this.canTakeFoodOrderDTOs = canTakeFoodOrderDTOs;
    }

    /**
     * One order to collect. supplyType 1 is a meal order, else cook-to-order; consumeStatus 1 is
     * dine-in. eatTime is "yyyy-MM-dd HH:mm...".
     */
    public static class CanTakeFoodOrderDTOsBean implements Serializable {
        private String orderNo;
        /**
         * Primitive long, so it is 0 if never set; orderNo is a separate String field.
         */
        private long id;
        private long canteenId;
        private String canteenName;
        private int supplyType;
        private int consumeStatus;
        /**
         * Kept as the server's text. This class does no date parsing, so a caller that needs a
         * time value must parse the string.
         */
        private String eatTime;
        private String supplyCategoryName;
        /**
         * Free text; nothing here checks it for null or empty.
         */
        private String remark;
        /**
         * The dishes of this order as received, and null unless set.
         */
        private List<GoodsInfoADTOsBean> goodsInfoADTOs;

        public String getOrderNo() {
            return orderNo;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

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

        public int getSupplyType() {
            return supplyType;
        }

        public void setSupplyType(int supplyType) {
            this.supplyType = supplyType;
        }

        public int getConsumeStatus() {
            return consumeStatus;
        }

        public void setConsumeStatus(int consumeStatus) {
            this.consumeStatus = consumeStatus;
        }

        public String getEatTime() {
            return eatTime;
        }

        public void setEatTime(String eatTime) {
            this.eatTime = eatTime;
        }

        public String getSupplyCategoryName() {
            return supplyCategoryName;
        }

        public void setSupplyCategoryName(String supplyCategoryName) {
            this.supplyCategoryName = supplyCategoryName;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public List<GoodsInfoADTOsBean> getGoodsInfoADTOs() {
            return goodsInfoADTOs;
        }

        public void setGoodsInfoADTOs(List<GoodsInfoADTOsBean> goodsInfoADTOs) {
            this.goodsInfoADTOs = goodsInfoADTOs;
        }

        /**
         * One dish of the order and the window that serves it.
         */
        public static class GoodsInfoADTOsBean implements Serializable {
            private String name;
            private int orderNum;
            private String windowName;
            /**
             * A plain String; this class neither loads nor checks it.
             */
            private String logo;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public int getOrderNum() {
                return orderNum;
            }

            public void setOrderNum(int orderNum) {
                this.orderNum = orderNum;
            }

            public String getWindowName() {
                return windowName;
            }

            public void setWindowName(String windowName) {
                this.windowName = windowName;
            }

            public String getLogo() {
                return logo;
            }

            public void setLogo(String logo) {
                this.logo = logo;
            }
        }
    }
}
