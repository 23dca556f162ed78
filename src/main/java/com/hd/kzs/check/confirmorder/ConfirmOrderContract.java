/*
 * Pairs a presenter interface with a view interface. The view passes user actions such as
 * checkout, time lookup and balance payment to the presenter. The presenter reports back through
 * view callbacks: it refreshes the order list, navigates to the orders or recharge screen, clears
 * the cart, shows balance or deduction data, or asks for a pay password.
 */
package com.hd.kzs.check.confirmorder;

import android.widget.ImageView;
import android.widget.TextView;

import com.hd.kzs.check.confirmorder.model.CommitOrderMo;
import com.hd.kzs.check.confirmorder.model.ConfirmOrder;
import com.hd.kzs.check.confirmorder.model.DerateTypeMo;
import com.hd.kzs.common.IBasePresenter;
import com.hd.kzs.common.IBaseView;
import com.hd.kzs.util.recyclerviewhelper.ViewHolder;

import java.util.HashMap;
import java.util.List;

public interface ConfirmOrderContract {

    interface IConfirmOrderPresenter extends IBasePresenter {
        void setOrderState(String state);

        /**
         * goCheck and goSignCheck take the same per-order maps and arrays. goCheck also takes an
         * isSign flag that goSignCheck lacks.
         */
        void goCheck(int openType, String address, HashMap<Integer, String> map,
                     HashMap<Integer, Integer> balanceMoney, boolean[] isTwist, boolean isSign,
                     String[] signIds);

        void http_getTime(TextView tv_day, ImageView img_state, ViewHolder holder, ConfirmOrder order, TextView canteen_time_tag, TextView orderMoney);

        void goSignCheck(int openType, String address, HashMap<Integer, String> orderRemarks, HashMap<Integer, Integer> balanceMoney, boolean[] isTwists, String[] signIds);

        void balancePay(List<String> orderNoses, String pwd);

    }

    interface IConfirmOrderView extends IBaseView<IConfirmOrderPresenter> {
        void notifyDataSetChanged(List<ConfirmOrder> list);

        void toOrdersActivity(String orderNo, boolean isSign);

        void toRechargeActivity();

        void clearTabShoppingCart();

        void showBalance(DerateTypeMo derateTypeMo);

        void showPayPass(CommitOrderMo status);
    }

}
