/*
 * Holds one page of recharge records as the server returns them, with the total count, total pages
 * and current page. It has getters only, so it can be filled only through reflection, such as a
 * JSON deserializer.
 */
package com.hd.kzs.mine.mealcard.model;

import java.util.List;

/**
 * 充值帐户明细（一页）
 */
public class TransactionRecordMo {
    /**
     * May be null if the response omits it; BalanceActivity.notifyData checks for that, and
     * BalanceActivity.yearOf reads each entry's createTime.
     */
    private List<ResultBean> result;
    private int totalResult;
    private int totalPage;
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
        private double rechargeMoney;//充值金额
        private int rechargeModel;//1 支付宝 2 微信 3 企业
        private String createTime;//充值时间

        public double getRechargeMoney() {
            return rechargeMoney;
        }

        public int getRechargeModel() {
            return rechargeModel;
        }

        public String getCreateTime() {
            return createTime;
        }
    }
}
