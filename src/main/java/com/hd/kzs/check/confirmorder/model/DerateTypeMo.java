/*
 * Response of the discount-type query. setRows exists so that ShoppingCartPresenter can build an
 * empty answer itself when no canteen is selected.
 */
package com.hd.kzs.check.confirmorder.model;

/**
 * 满减类型 返回(不经过 HttpResult): statusCode, rows{derateType, derateContext}, desc
 */
public class DerateTypeMo {

    private int statusCode;
    private DerateRowMo rows;
    private String desc;

    public int getStatusCode() {
        return statusCode;
    }

    public DerateRowMo getRows() {
        return rows;
    }

    public void setRows(DerateRowMo rows) {
        this.rows = rows;
    }

    public String getDesc() {
        return desc;
    }
}
