package com.hd.kzs.order.internalcanteenmenu.model;

/**
 * 领取红包 返回(不经过 HttpResult): statusCode, rows{money}, desc
 */
public class RedPackageMo {
    private int statusCode;
    private RowsBean rows;
    private String desc;

    public int getStatusCode() {
        return statusCode;
    }

    public RowsBean getRows() {
        return rows;
    }

    public String getDesc() {
        return desc;
    }

    public static class RowsBean {
        private String money;

        public String getMoney() {
            return money;
        }
    }
}
