/*
 * Defines the view and presenter interfaces for a screen listing orders whose food can be picked
 * up now. The view receives order data, item clicks and a picked-up signal, and the presenter
 * handles item clicks and order confirmation.
 */
package com.hd.kzs.orders.hasordernow;

import android.support.v7.widget.RecyclerView;

import com.hd.kzs.common.IBasePresenter;
import com.hd.kzs.common.IBaseView;
import com.hd.kzs.common.model.CanTakeFoodMo;

import java.util.List;

public interface OrderNowContract {

    interface  IOrderNowView extends IBaseView<IOrderNowPresenter>{
        void notifyData(List<CanTakeFoodMo.CanTakeFoodOrderDTOsBean> data);
        void recyclerItemClick(RecyclerView.ViewHolder holder);
        /**
         * The presenter shown calls this after a pickup confirmation succeeds.
         */
        void hasGetFood();
    }

    interface IOrderNowPresenter extends IBasePresenter{
        void recyclerItemClick(RecyclerView.ViewHolder holder);
        void comfirmOrders(CanTakeFoodMo.CanTakeFoodOrderDTOsBean orderDTOsBean);
    }
}
