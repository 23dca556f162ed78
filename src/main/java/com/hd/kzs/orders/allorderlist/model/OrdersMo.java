/*
 * Holds an order overview split into three lists: orders not yet past, past orders, and orders
 * whose food can be collected, plus a flag saying whether food can be collected. Each list has its
 * own nested row type, and two of those row types carry their own goods-line type, so
 * similar-looking rows and goods lines cannot be swapped between lists without copying fields. The
 * class and every nested class implement Serializable, so a whole overview can be passed on as one
 * object graph if the assigned list implementations are serializable. There is no logic beyond
 * getters and setters.
 */
package com.hd.kzs.orders.allorderlist.model;

import java.io.Serializable;
import java.util.List;

public class OrdersMo implements Serializable {

    /**
     * Defaults to false. Its accessors are named isCanTackFood and setCanTackFood rather than
     * after the field, so any code reading or writing the flag has to use those names.
     */
    private boolean canTakeFood;
    /**
     * All three lists default to null, so callers must check for null before iterating any of
     * them.
     */
    private List<PastOrderDTOsBean> pastOrderDTOs;
    private List<NoPastOrderDTOsBean> noPastOrderDTOs;
    private List<CanTakeFoodOrderDTOsBean> canTakeFoodOrderDTOs;

    public boolean isCanTackFood() {
        return canTakeFood;
    }

    public void setCanTackFood(boolean canTakeFood) {
        this.canTakeFood = canTakeFood;
    }

    public List<CanTakeFoodOrderDTOsBean> getCanTakeFoodOrderDTOs() {
        return canTakeFoodOrderDTOs;
    }

    /**
     * getOrderDTOs and getNoPastOrderDTOs return the same field, and setOrderDTOs and
     * setNoPastOrderDTOs both assign it; a write through either setter replaces what both getters
     * return.
     */
    public List<NoPastOrderDTOsBean> getOrderDTOs() {
        return noPastOrderDTOs;
    }

    public void setOrderDTOs(List<NoPastOrderDTOsBean> noPastOrderDTOs) {
        this.noPastOrderDTOs = noPastOrderDTOs;
    }

    public void setNoPastOrderDTOs(List<NoPastOrderDTOsBean> noPastOrderDTOs) {
        this.noPastOrderDTOs = noPastOrderDTOs;
    }

    public List<NoPastOrderDTOsBean> getNoPastOrderDTOs() {
        return noPastOrderDTOs;
    }

    public void setPastOrderDTOs(List<PastOrderDTOsBean> pastOrderDTOs) {
        this.pastOrderDTOs = pastOrderDTOs;
    }

    public List<PastOrderDTOsBean> getPastOrderDTOs() {
        return pastOrderDTOs;
    }

    public void setCanTakeFoodOrderDTOs(List<CanTakeFoodOrderDTOsBean> canTakeFoodOrderDTOs) {
        this.canTakeFoodOrderDTOs = canTakeFoodOrderDTOs;
    }

    /**
     * A row in the not-yet-past list. Its String fields start as an empty string, while its goods
     * list starts as null.
     */
    public static class NoPastOrderDTOsBean implements Serializable{

        private long canteenId;
        private String orderNo = "";
        private String canteenName = "";
        private String eatTime = "";
        private int supplyCategoryId;
        private String supplyCategoryName = "";
        private double totalMoney;
        private int canteenType;
        private String createTime = "";
        /**
         * windowNum is a plain int with no range check, and an unset value reads as 0.
         */
        private int windowNum;
        private String goodsName = "";
        private int status;
        private boolean complained;
        private boolean canRecommentCanteen;
        private String canteenLogo = "";
        /**
         * Holds goods lines of the nested OrderGoodsItemADTOsBean type, which has only an id and a
         * name, unlike the fuller goods lines in OrdersDueMo.
         */
        private List<OrderGoodsItemADTOsBean> orderGoodsItemADTOs;


        public String getOrderNo() {
            return orderNo;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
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


        public double getTotalMoney() {
            return totalMoney;
        }

        public void setTotalMoney(double totalMoney) {
            this.totalMoney = totalMoney;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public int getWindowNum() {
            return windowNum;
        }

        public void setWindowNum(int windowNum) {
            this.windowNum = windowNum;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public boolean isComplained() {
            return complained;
        }

        public void setComplained(boolean complained) {
            this.complained = complained;
        }

        public boolean isCanRecommentCanteen() {
            return canRecommentCanteen;
        }

        public void setCanRecommentCanteen(boolean canRecommentCanteen) {
            this.canRecommentCanteen = canRecommentCanteen;
        }


        public void setCanteenType(int canteenType) {
            this.canteenType = canteenType;
        }

        public int getCanteenType() {
            return canteenType;
        }

        public void setCanteenLogo(String canteenLogo) {
            this.canteenLogo = canteenLogo;
        }

        public String getCanteenLogo() {
            return canteenLogo;
        }

        public void setSupplyCategoryName(String supplyCategoryName) {
            this.supplyCategoryName = supplyCategoryName;
        }

        public void setOrderGoodsItemADTOs(List<OrderGoodsItemADTOsBean> orderGoodsItemADTOs) {
            this.orderGoodsItemADTOs = orderGoodsItemADTOs;
        }

        public List<OrderGoodsItemADTOsBean> getOrderGoodsItemADTOs() {
            return orderGoodsItemADTOs;
        }

        public String getSupplyCategoryName() {
            return supplyCategoryName;
        }

        /**
         * Has the same two fields as PastOrderDTOsBean.OrderGoodsItemDTOsBean but is a separate
         * type, so a list of one cannot be assigned to a field of the other.
         */
        public static class OrderGoodsItemADTOsBean implements Serializable {

            private long goodsId;
            private String goodsName = "";

            public long getGoodsId() {
                return goodsId;
            }

            public void setGoodsId(long goodsId) {
                this.goodsId = goodsId;
            }

            public void setGoodsName(String goodsName) {
                this.goodsName = goodsName;
            }

            public String getGoodsName() {
                return goodsName;
            }
        }
    }

    /**
     * A row in the past-order list. It has the same scalar fields as NoPastOrderDTOsBean but is a
     * separate type, so rows have to be copied field by field to move between the two lists.
     */
    public static class PastOrderDTOsBean implements Serializable{

        private String orderNo = "";
        private long canteenId;
        private String canteenName = "";
        private String eatTime = "";
        private int supplyCategoryId;
        private double totalMoney;
        private String createTime = "";
        private int windowNum;
        private String goodsName = "";
        private int status;
        private boolean complained;
        private boolean canRecommentCanteen;
        private int canteenType;
        private String canteenLogo = "";
        private String supplyCategoryName = "";

        public String getOrderNo() {
            return orderNo;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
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

        public double getTotalMoney() {
            return totalMoney;
        }

        public void setTotalMoney(double totalMoney) {
            this.totalMoney = totalMoney;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public int getWindowNum() {
            return windowNum;
        }

        public void setWindowNum(int windowNum) {
            this.windowNum = windowNum;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public boolean isComplained() {
            return complained;
        }

        public void setComplained(boolean complained) {
            this.complained = complained;
        }

        public boolean isCanRecommentCanteen() {
            return canRecommentCanteen;
        }

        public void setCanRecommentCanteen(boolean canRecommentCanteen) {
            this.canRecommentCanteen = canRecommentCanteen;
        }




        public void setCanteenType(int canteenType) {
            this.canteenType = canteenType;
        }

        public int getCanteenType() {
            return canteenType;
        }

        public void setCanteenLogo(String canteenLogo) {
            this.canteenLogo = canteenLogo;
        }

        public String getCanteenLogo() {
            return canteenLogo;
        }

        public void setSupplyCategoryName(String supplyCategoryName) {
            this.supplyCategoryName = supplyCategoryName;
        }

        /**
         * The field is named orderGoodsItemDTOs, but its accessors are setOrderGoodsItemADTOs and
         * getOrderGoodsItemADTOs. These match the method names of NoPastOrderDTOsBean while taking
         * and returning this class's own goods-line type.
         */
        private List<OrderGoodsItemDTOsBean> orderGoodsItemDTOs;

        public void setOrderGoodsItemADTOs(List<OrderGoodsItemDTOsBean> orderGoodsItemADTOs) {
            this.orderGoodsItemDTOs = orderGoodsItemADTOs;
        }

        public List<OrderGoodsItemDTOsBean> getOrderGoodsItemADTOs() {
            return orderGoodsItemDTOs;
        }

        public String getSupplyCategoryName() {
            return supplyCategoryName;
        }

        /**
         * Goods line of a past order; must stay Serializable so a PastOrderDTOsBean holding these
         * lines can be serialized.
         */
        public static class OrderGoodsItemDTOsBean implements Serializable{

            private long goodsId;
            private String goodsName = "";

            public long getGoodsId() {
                return goodsId;
            }

            public void setGoodsId(long goodsId) {
                this.goodsId = goodsId;
            }

            public void setGoodsName(String goodsName) {
                this.goodsName = goodsName;
            }

            public String getGoodsName() {
                return goodsName;
            }
        }
    }


    /**
     * A row in the collectable list. Unlike the other rows it has a remark, a list of window
     * numbers and a list of goods info entries, but no money, complaint, goods name or logo
     * fields.
     */
    public static class CanTakeFoodOrderDTOsBean implements Serializable{

        private String orderNo = "";
        private String canteenName = "";
        private String eatTime = "";
        private String supplyCategoryName = "";
        /**
         * canteenId is an int here while the other row types use long. Assigning a long id from
         * another row therefore needs a narrowing cast, and that cast silently wraps any value
         * above 2147483647.
         */
        private int canteenId;
        private int supplyCategoryId;
        private String createTime = "";
        /**
         * A single windowNum and a windowNums list are both kept and nothing ties them together;
         * setting one does not update the other.
         */
        private int windowNum;
        private int status;
        private String remark = "";
        private int canteenType;
        /**
         * Both lists default to null until set.
         */
        private List<Integer> windowNums;
        private List<GoodsInfoADTOsBean> goodsInfoADTOs;

        public String getOrderNo() {
            return orderNo;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public int getCanteenId() {
            return canteenId;
        }

        public void setCanteenId(int canteenId) {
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

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public int getWindowNum() {
            return windowNum;
        }

        public void setWindowNum(int windowNum) {
            this.windowNum = windowNum;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getSupplyCategoryName() {
            return supplyCategoryName;
        }

        public void setSupplyCategoryName(String supplyCategoryName) {
            this.supplyCategoryName = supplyCategoryName;
        }

        public void setWindowNums(List<Integer> windowNums) {
            this.windowNums = windowNums;
        }

        public List<Integer> getWindowNums() {
            return windowNums;
        }

        public void setGoodsInfoADTOs(List<GoodsInfoADTOsBean> goodsInfoADTOs) {
            this.goodsInfoADTOs = goodsInfoADTOs;
        }

        public List<GoodsInfoADTOsBean> getGoodsInfoADTOs() {
            return goodsInfoADTOs;
        }

        /**
         * One goods entry in a collectable order. It carries its own windowNum alongside the
         * row-level window fields, and nothing here checks that it matches any of them.
         */
        public static class GoodsInfoADTOsBean implements Serializable{

            private String name = "";
            private String logo = "";
            private int windowNum;
            /**
             * orderNum is a plain int with no check, so any value, negative included, is stored as
             * given.
             */
            private int orderNum;

            public void setName(String name) {
                this.name = name;
            }

            public String getName() {
                return name;
            }

            public String getLogo() {
                return logo;
            }

            public void setLogo(String logo) {
                this.logo = logo;
            }

            public void setWindowNum(int windowNum) {
                this.windowNum = windowNum;
            }

            public int getWindowNum() {
                return windowNum;
            }

            public void setOrderNum(int orderNum) {
                this.orderNum = orderNum;
            }

            public int getOrderNum() {
                return orderNum;
            }
        }
    }
}
