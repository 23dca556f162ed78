/*
 * Wraps a list of goods items that is null until set. Its GoodsInfoADTOsBean subclass adds
 * nothing, so items have the same fields as CanteenMenu's goods bean.
 */
package com.hd.kzs.order.internalcanteenmenu.model;

import java.util.List;

public class CanteenMenuList {
    /**
     * goodsInfoADTOs : []
     */

    private List<GoodsInfoADTOsBean> goodsInfoADTOs;

    public List<GoodsInfoADTOsBean> getGoodsInfoADTOs() {
        return goodsInfoADTOs;
    }

    public void setGoodsInfoADTOs(List<GoodsInfoADTOsBean> goodsInfoADTOs) {
        this.goodsInfoADTOs = goodsInfoADTOs;
    }

    public static class GoodsInfoADTOsBean extends CanteenMenu.GoodsInfoADTOsBean{

    }
}
