/*
 * Declares the two sides of the goods detail screen. The view is redrawn from a GoodsDetail passed
 * to notifyDataSetChanged. The presenter exposes showing the detail and adding the item to a
 * canteen's cart, either whole or as a variety tied to a shopping cart uuid.
 */
package com.hd.kzs.order.goodsdetail;

import com.hd.kzs.check.shoppingcart.model.ShoppingCartMo;
import com.hd.kzs.common.IBasePresenter;
import com.hd.kzs.common.IBaseView;
import com.hd.kzs.order.goodsdetail.model.GoodsDetail;

/**
 * 商品详情 接口
 */
public interface GoodsDetailContract {
    /**
     * 商品详情  View接口
     */
    interface IGoodsDetailView extends IBaseView<IGoodsDetailPresenter> {
        void notifyDataSetChanged(GoodsDetail goodsDetail);
    }

    /**
     * 商品详情  Presenter接口
     */
    interface IGoodsDetailPresenter extends IBasePresenter {
        void showGoodsDetail();
        void addToShoppingCart(ShoppingCartMo.Canteen canteen);
        void addVarietieToShoppingCart(ShoppingCartMo.Canteen canteen,int shoppingCartUuid);
    }
}
