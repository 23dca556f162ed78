/*
 * Holds one page of the nearby external canteen list. The page sits inside canteenBaseInfoDTOs
 * together with totalPage and currentPage, and each entry carries a canteen's id, name, address,
 * position, logo, ratings, monthly amount, distance and supply type. With getters only, every
 * field can be filled only through reflection, such as a JSON deserializer.
 */
package com.hd.kzs.order.aroundcanteenlist.model;

import java.util.List;

/**
 * 外部食堂列表
 */
public class ExternalCanteenList {

    /**
     * Null if the response omits it, and getCanteenBaseInfoDTOs then returns null rather than an
     * empty page.
     */
    private CanteenBaseInfoDTOsBean canteenBaseInfoDTOs;

    public CanteenBaseInfoDTOsBean getCanteenBaseInfoDTOs() {
        return canteenBaseInfoDTOs;
    }

    public static class CanteenBaseInfoDTOsBean {
        private int totalPage;
        private int currentPage;
        private List<ResultBean> result;

        public int getTotalPage() {
            return totalPage;
        }

        public int getCurrentPage() {
            return currentPage;
        }

        public List<ResultBean> getResult() {
            return result;
        }

        public static class ResultBean {
            /**
             * position : "lng,lat"
             * distance : 公里
             * supplyType : 1 预订 2 现炒 3 预订+现炒
             */
            private long id;
            private String name;
            private String address;
            /**
             * Held as one string, so splitting it on the comma gives longitude at index 0 and
             * latitude at index 1.
             */
            private String position;
            private String logo;
            private String sign;
            /**
             * Ratings are doubles, so fractional star values come through without rounding.
             */
            private double serviceStar;
            private double environmentalStar;
            private int monthAmount;
            private double distance;
            private int supplyType;
            private int signingAuthorization;

            public long getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getAddress() {
                return address;
            }

            public String getPosition() {
                return position;
            }

            public String getLogo() {
                return logo;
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

            public int getSupplyType() {
                return supplyType;
            }

            public int getSigningAuthorization() {
                return signingAuthorization;
            }
        }
    }
}
