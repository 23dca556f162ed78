/*
 * Holds one page of company search results with the paging counts; the fields are filled from
 * outside and read through getters, and client code changes only the check flag of each row.
 */
package com.hd.kzs.mine.company.model;

import java.util.List;

/**
 * 搜索公司结果（一页）
 */
public class CompanyMo {
    private List<ResultBean> result;
    private int totalResult;
    private int totalPage;
    /**
     * currentPage and totalPage let a caller tell whether another page exists; nothing here
     * compares them.
     */
    private int currentPage;

    public List<ResultBean> getResult() {
        return result;
    }

    public int getTotalResult() {
        return totalResult;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public static class ResultBean {
        private long id;//公司ID
        private String eName;//公司名称
        private String address;//地址
        /**
         * A double in kilometres, kept as received; no rounding happens here.
         */
        private double distance;//距离（km）
        /**
         * Client-side choice flag, not sent by the server.
         */
        private boolean check;

        public long getId() {
            return id;
        }

        public String getEName() {
            return eName;
        }

        public String getAddress() {
            return address;
        }

        public double getDistance() {
            return distance;
        }

        public boolean isCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }
    }
}
