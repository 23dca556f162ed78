/*
 * Fetches one canteen's detail for the view. start shows the loading dialog and sends a request
 * built from the stored user info, the app-wide longitude and latitude, and the canteen id given
 * to the constructor. The response is mapped on the main thread and the result or failure goes
 * back to the view; each request is registered under a key so that cancelRequests can stop it.
 */
package com.hd.kzs.order.canteeninfo.presenter;

import com.google.gson.Gson;
import com.hd.kzs.common.SampleTinkerApplicationLike;
import com.hd.kzs.mine.mine.model.UserInfoMo;
import com.hd.kzs.order.canteeninfo.CanteenInfoContract;
import com.hd.kzs.order.canteeninfo.model.CanteenInfo;
import com.hd.kzs.order.canteeninfo.model.CanteenInfoParms;
import com.hd.kzs.util.common.TelephoneUtil;
import com.hd.kzs.util.retrofitnetwork.BaseSubscriber;
import com.hd.kzs.util.retrofitnetwork.HttpFunc;
import com.hd.kzs.util.retrofitnetwork.NetWork;
import com.hd.kzs.util.retrofitnetwork.RxApiManager;
import com.hd.kzs.util.sputils.SharedInfo;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 食堂详情 Presenter: 请求一个食堂的详情并交给View显示
 */
public class CanteenInfoPresenter implements CanteenInfoContract.ICanteenInfoPresenter {

    /**
     * Keys of requests registered with RxApiManager; each getCanteenInfoHttp call appends
     * "getCanteenInfo" again, so the list can hold repeats.
     */
    private List<String> keys = new ArrayList<>();

    private CanteenInfoContract.ICanteenInfoView mICanteenInfoView;
    private long mCanteenId;

    public CanteenInfoPresenter(CanteenInfoContract.ICanteenInfoView iCanteenInfoView, long canteenId) {
        mICanteenInfoView = iCanteenInfoView;
        mCanteenId = canteenId;
    }

    @Override
    public void start() {
        showLoading();
        getCanteenInfoHttp();
    }

    @Override
    public void showLoading() {
        mICanteenInfoView.showLoading();
    }

    @Override
    public void hideLoading() {
        mICanteenInfoView.hideLoading();
    }

    private void getCanteenInfoHttp() {
        // Needs stored user info: a null result here would throw at userInfoMo.getId().
        UserInfoMo userInfoMo = SharedInfo.getInstance().getValue(UserInfoMo.class);
        List<Double> positionAxis = new ArrayList<>();
        // 经度在前, 纬度在后
        positionAxis.add(SampleTinkerApplicationLike.lng);
        positionAxis.add(SampleTinkerApplicationLike.lat);
        CanteenInfoParms canteenInfoParms = new CanteenInfoParms(userInfoMo.getId(), userInfoMo.getUserToken(), mCanteenId, positionAxis);
        canteenInfoParms.setVersion(TelephoneUtil.getVersionName());
        canteenInfoParms.setMobilephone(userInfoMo.getMobilephone());
        // subscribeOn sends the request on the io scheduler, and observeOn moves all that follows,
        // HttpFunc and both callbacks, onto the main thread so they can touch the view.
        Subscription subscription = NetWork.getApi().getCanteenInfo(canteenInfoParms)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new HttpFunc<CanteenInfo>())
                .subscribe(new BaseSubscriber<>(new BaseSubscriber.SubscriberSuccessListener<CanteenInfo>() {
                    @Override
                    public void onSuccess(CanteenInfo canteenInfo) {
                        hideLoading();
                        // The dialog is hidden first, then the view gets showLoading(300) before
                        // the data arrives through showCanteenInfo; on failure it gets
                        // hideLoading(300) instead.
                        mICanteenInfoView.showLoading(300);
                        mICanteenInfoView.showCanteenInfo(canteenInfo);
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        hideLoading();
                        mICanteenInfoView.hideLoading(300);
                    }
                }, new Gson().toJson(canteenInfoParms)));
        // The key lets cancelRequests find this subscription; a later request under the same key
        // is added again.
        RxApiManager.get().add("getCanteenInfo", subscription);
        keys.add("getCanteenInfo");
    }

    @Override
    public void cancelRequests() {
        // Repeated keys mean cancel is called more than once for the same name.
        for (String key : keys) {
            RxApiManager.get().cancel(key);
        }
    }
}
