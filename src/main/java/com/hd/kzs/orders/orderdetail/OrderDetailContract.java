/*
 * Declares the two sides of the order detail screen's presenter and view pair. The presenter takes
 * order actions keyed by order number or complaint id (cancel, confirm, rate with a score and
 * amount, delete several orders, pay by balance or by signing). The view receives the results as
 * order or signing models or as navigation calls.
 */
package com.hd.kzs.orders.orderdetail;

import com.hd.kzs.common.IBasePresenter;
import com.hd.kzs.common.IBaseView;
import com.hd.kzs.mine.mine.model.SigningMo;
import com.hd.kzs.orders.orderdetail.model.OrderDetailMo;

import java.util.List;

public interface OrderDetailContract {

    public interface IOrderDetailPresenter extends IBasePresenter {
        void cancelComplain(long complainId, String reason);

        void cancelRound();

        void setOrderState(String state);

        void cancelOrderHttp(String orderNO);

        void confirmOrderHttp(String orderNO);

        void commitOrderHttp(String orderNO, int score, String s, double amount);

        void deleteOrder(List<String> orderNos);

        void balancePay(String orderNO, String tablePsd);

        void signPay(String orderNo, String signPsd);

    }

    /**
     * The view is typed on the presenter through IBaseView, so each implementation is bound to an
     * IOrderDetailPresenter.
     */
    public interface IOrderDetailView extends IBaseView<IOrderDetailPresenter> {

        void finishOrderDetailActivity();

        void updateView(OrderDetailMo orderMo);

        void setViewData(OrderDetailMo orderDetailMo);

        void toRechargeActivity();

        void mBalancePay(String message);

        void setSingData(SigningMo signingMo);

        void toOrdersActivity();
    }
}
