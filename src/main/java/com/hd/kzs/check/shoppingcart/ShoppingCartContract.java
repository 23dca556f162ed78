/*
 * Declares the view and presenter pair for the shopping cart screen. The presenter turns nested
 * ShoppingCartMo.Canteen data into flat CanteenMo rows and pushes balance, amount and total text
 * to the view. The view hands its current rows back through getListData.
 */
package com.hd.kzs.check.shoppingcart;

import com.hd.kzs.check.confirmorder.model.DerateTypeMo;
import com.hd.kzs.check.shoppingcart.model.CanteenMo;
import com.hd.kzs.check.shoppingcart.model.ShoppingCartMo;
import com.hd.kzs.common.IBasePresenter;
import com.hd.kzs.common.IBaseView;

import java.util.List;

public interface ShoppingCartContract {

    interface IShoppingCartView extends IBaseView<IShoppingCartPresenter> {
        List<CanteenMo> getListData();
        void notifyDataSetChanged(List<ShoppingCartMo.Canteen> canteens);
        void showBalance(DerateTypeMo derType);
        void showAmount(String shoppingAmount);
        void showTotalMoney(String totalMoney);
        void clearShoppingCart();
    }

    interface IShoppingCartPresenter extends IBasePresenter {
        void showShoppingCart();
        /**
         * Maps the nested canteen list to the flat row type that the view keeps and returns from
         * getListData.
         */
        List<CanteenMo> processData(List<ShoppingCartMo.Canteen> canteens);
        void showTotalMoney(List<ShoppingCartMo.Canteen> canteens);
        void clearShoppingCart();
        /**
         * Takes the same List<CanteenMo> type that getListData returns, so the view's rows can be
         * passed straight in.
         */
        void http_getDerateType(List<CanteenMo> listData);
    }

}
