/*
 * Sends the pickup confirmation for one order and reports the result back to its view.
 * comfirmOrders builds the request parameters from the cached user info and the order number,
 * shows loading, and subscribes on an IO thread with results delivered on the Android main thread.
 * On success it hides loading, shows a toast, posts an event on the default EventBus and tells the
 * view the food was collected. On failure it only hides loading. Each subscription is registered
 * with RxApiManager under a string key so that cancelRequests can cancel it later.
 */
package com.hd.kzs.orders.hasordernow.presenter;

import android.support.v7.widget.RecyclerView;

import com.google.gson.Gson;
import com.hd.kzs.common.model.CanTakeFoodMo;
import com.hd.kzs.mine.mine.model.UserInfoMo;
import com.hd.kzs.orders.allorderlist.model.OrdersMo;
import com.hd.kzs.orders.hasordernow.OrderNowContract;
import com.hd.kzs.orders.hasordernow.model.ConfirmOrderParams;
import com.hd.kzs.orders.hasordernow.model.OrderMo;
import com.hd.kzs.util.common.TelephoneUtil;
import com.hd.kzs.util.retrofitnetwork.BaseSubscriber;
import com.hd.kzs.util.retrofitnetwork.HttpFunc;
import com.hd.kzs.util.retrofitnetwork.NetWork;
import com.hd.kzs.util.retrofitnetwork.RxApiManager;
import com.hd.kzs.util.sputils.SharedInfo;
import com.hd.kzs.util.toast.Toast;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class OrderNowPresenter implements OrderNowContract.IOrderNowPresenter {
    List<OrderMo> orders= new ArrayList<>();
    OrderNowContract.IOrderNowView iOrderNowView;
    /**
     * Keys under which this presenter's subscriptions are registered. The same fixed key is
     * appended on every confirmation, so the list can hold duplicates.
     */
    private List<String> keys = new ArrayList<>();

    public OrderNowPresenter(OrderNowContract.IOrderNowView iOrderNowView) {
        this.iOrderNowView = iOrderNowView;
    }

    @Override
    public void recyclerItemClick(RecyclerView.ViewHolder holder) {
    }

    @Override
    public void comfirmOrders(CanTakeFoodMo.CanTakeFoodOrderDTOsBean orderDTOsBean) {
        showLoading();
        if (orderDTOsBean != null) {
            ConfirmOrderParams confirmOrderParams = new ConfirmOrderParams();
            // The cached user record supplies the token, id and phone number. If there is none, no
            // request is sent.
            UserInfoMo userInfoMo = SharedInfo.getInstance().getValue(UserInfoMo.class);
            if (userInfoMo != null) {
                confirmOrderParams.setUserToken(userInfoMo.getUserToken());
                confirmOrderParams.setUserId(userInfoMo.getId());
                confirmOrderParams.setStatus(8);
                confirmOrderParams.setOrderNo(orderDTOsBean.getOrderNo());
                confirmOrderParams.setVersion(TelephoneUtil.getVersionName());
                confirmOrderParams.setMobilephone(userInfoMo.getMobilephone());
                Subscription subscription = NetWork.getApi()
                        .confirmOrders(confirmOrderParams)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .map(new HttpFunc<ConfirmOrderParams>())
                        .subscribe(new BaseSubscriber<>(new BaseSubscriber.SubscriberSuccessListener<ConfirmOrderParams>() {
                            @Override
                            public void onSuccess(ConfirmOrderParams confirmOrderParams) {
                                hideLoading();
                                Toast.showToast("确认取餐成功");
                                // Posts a new, empty OrdersMo instance, so subscribers to that
                                // type on the default bus are notified.
                                EventBus.getDefault().post(new OrdersMo());
                                iOrderNowView.hasGetFood();
                            }

                            @Override
                            public void onFailure(Throwable e) {
                                hideLoading();
                            }
                        }, new Gson().toJson(confirmOrderParams)));

                // Registering under the fixed key "confirmOrders" means a later confirmation is
                // stored under the same key as an earlier one.
                RxApiManager.get().add("confirmOrders", subscription);
                keys.add("confirmOrders");
            }
        }
    }

    @Override
    public void start() {

    }

    @Override
    public void showLoading() {
        iOrderNowView.showLoading();
    }

    @Override
    public void hideLoading() {
        iOrderNowView.hideLoading();
    }

    @Override
    public void cancelRequests() {
        // Cancel is called once for each list entry, so a key added several times is cancelled
        // that many times.
        for (String key : keys) {
            RxApiManager.get().cancel(key);
        }
    }
}
