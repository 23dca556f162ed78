/*
 * Holds an order detail response: an order number plus one nested order bean. The bean reuses
 * every field of OrdersDueMo.ResultBean and adds a goods list, remark, canteen address, window
 * lists and the server's current date. Each goods item likewise extends the due-order goods bean
 * with a logo and a window name and number. The nested beans are Serializable but the outer
 * OrderDetailMo is not.
 */
package com.hd.kzs.orders.orderdetail.model;

import com.hd.kzs.orders.allorderlist.model.OrdersDueMo;

import java.io.Serializable;
import java.util.List;

public class OrderDetailMo {

    /**
     * Kept apart from the nested bean, which reaches its own order number through the inherited
     * getOrderNo.
     */
    private String orderNo;
    private OrderADTOBean orderADTO;

    public OrderADTOBean getOrderADTO() {
        return orderADTO;
    }

    public void setOrderADTO(OrderADTOBean orderADTO) {
        this.orderADTO = orderADTO;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getOrderNo() {
        return orderNo;
    }

    /**
     * Inherits the base result bean's fields, such as status, pay model and money amounts, so
     * screens built for due orders can read the same getters here.
     */
    public static class OrderADTOBean extends OrdersDueMo.ResultBean implements Serializable {

        private List<OrderGoodsItemADTOsBean> orderGoodsItemADTOs;
        /**
         * Remark and canteen address start as empty strings, so their getters return "" rather
         * than null unless a setter is given null.
         */
        private String remark = "";
        private String canteenAddress = "";
        /**
         * Window numbers and names are two separate lists; nothing in this class ties their
         * lengths or order together.
         */
        private List<Integer> windowNums;
        private List<String> windowNames;
        /**
         * Kept as the raw string from the server and never parsed here.
         */
        private String serverCurrentDate;

        public String getCanteenAddress() {
            return canteenAddress;
        }

        public void setCanteenAddress(String canteenAddress) {
            this.canteenAddress = canteenAddress;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public List<OrderGoodsItemADTOsBean> getOrderGoodsItemADTOs() {
            return orderGoodsItemADTOs;
        }

        public void setOrderGoodsItemADTOs(List<OrderGoodsItemADTOsBean> orderGoodsItemADTOs) {
            this.orderGoodsItemADTOs = orderGoodsItemADTOs;
        }

        public List<Integer> getWindowNums() {
            return windowNums;
        }

        public void setWindowNums(List<Integer> windowNums) {
            this.windowNums = windowNums;
        }

        public List<String> getWindowNames() {
            return windowNames;
        }

        public void setWindowNames(List<String> windowNames) {
            this.windowNames = windowNames;
        }

        public void setServerCurrentDate(String serverCurrentDate) {
            this.serverCurrentDate = serverCurrentDate;
        }

        public String getServerCurrentDate() {
            return serverCurrentDate;
        }

        /**
         * A goods row that adds logo and window data to the inherited name, price and count.
         */
        public static class OrderGoodsItemADTOsBean extends OrdersDueMo.ResultBean.OrderGoodsItemDTOsBean implements Serializable{

            /**
             * Starts as an empty string so image loading gets "" instead of null when no logo was
             * set.
             */
            private String goodsLogo = "";
            private String windowName;
            private int windowNum;

            public String getGoodsLogo() {
                return goodsLogo;
            }

            public void setGoodsLogo(String goodsLogo) {
                this.goodsLogo = goodsLogo;
            }

            public int getWindowNum() {
                return windowNum;
            }

            public void setWindowNum(int windowNum) {
                this.windowNum = windowNum;
            }

            public String getWindowName() {
                return windowName;
            }

            public void setWindowName(String windowName) {
                this.windowName = windowName;
            }
        }
    }
}
