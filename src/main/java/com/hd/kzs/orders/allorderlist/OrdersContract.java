/*
 * Declares the two sides of an order-list screen. The view interface holds display, loading and
 * navigation callbacks. The presenter interface holds the actions that view triggers, such as
 * loading due and expired lists, paying, cancelling, confirming and deleting orders. IBaseView's
 * type parameter binds the view to this presenter type, and list results reach the view as
 * OrdersDueMo.ResultBean rows.
 */
package com.hd.kzs.orders.allorderlist;

import com.hd.kzs.common.IBasePresenter;
import com.hd.kzs.common.IBaseView;
import com.hd.kzs.orders.allorderlist.model.OrdersDueMo;

import java.util.List;

public interface OrdersContract {

    interface IOrdersView extends IBaseView<IOrdersPresenter> {

        void mBalancePay(String orderNo);
        void toRechargeActivity();
        void refresh();


        /**
         * Loading state is addressed by a tab and sub-tab index pair, so an implementation can
         * show or hide the indicator for one list without touching the others.
         */
        void showLoading(int tabPosition, int subTabPosition);

        void hideLoading(int tabPosition, int subTabPosition);

        void hideMainActivityLoading();

        void onItemClick(String orderNo,int orderType);

        void toOrdersActivity(String orderNO,boolean isToDetailsActivity);

        void cancelComplainSuccess();

        void updownload();
        void downRefresh();

        /**
         * Due and expired rows share the same ResultBean type and differ only in which list they
         * are sent to.
         */
        void updateDueRecycler(List<OrdersDueMo.ResultBean> datas);
        void updateExpiredRecycler(List<OrdersDueMo.ResultBean> datas);
    }


    interface IOrdersPresenter extends IBasePresenter {


        void onItemClick(String orderNo,int orderType);

        void startGetList();

        void signPay(String order, String paper);

        void alipaySuccess(String orderNO);

        void cancelOrderHttp(String orderNO);

        void confirmOrderHttp(String oderNO);

        void commitOrderHttp(String order, int requestCode,String payType, double money);

        void balancePay(String totalMoney,String orderNo);

        void cancelComplain(long mId, String cancelText);

        void setOrderState(String state);

        void getFoods();

        void updownload();

        void getDueOrders(int orderType);

        void getExpiredOrders(int orderType);

        /**
         * Takes several order numbers at once, so one call can delete a batch.
         */
        void deleteOrder(List<String> orderNos);

        void cancelRound();
        void downRefresh();
    }
}
