/*
 * Loads the duty data for one enterprise and gives it to the view on request. setEnterpriseId must
 * be called before start. start builds DutyParams from that id and the cached user info, runs
 * getDuty on an IO thread, and stores the result in mDutyMo on the main thread, with the view's
 * loading indicator shown around the request. firstDepartmentClick passes the stored DutyMo to the
 * view's init, and it is null until a response has arrived. The subscription is registered under a
 * key so that cancelRequests can stop it.
 */
package com.hd.kzs.mine.duty.presenter;

import com.google.gson.Gson;
import com.hd.kzs.mine.duty.WorkContract;
import com.hd.kzs.mine.duty.model.DutyMo;
import com.hd.kzs.mine.duty.model.DutyParams;
import com.hd.kzs.mine.mine.model.UserInfoMo;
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

public class WorkPresenter implements WorkContract.IWorkPresenter {
    UserInfoMo mUserInfoMo;
    WorkContract.IWorkView iWorkView;
    private DutyMo mDutyMo;
    private List<String> keys = new ArrayList<>();
    /**
     * Stays 0 if start runs before setEnterpriseId, and that 0 is then sent as the request id.
     */
    long mEnterpriseId;

    public WorkPresenter(WorkContract.IWorkView iWorkView) {
        this.iWorkView = iWorkView;
        mUserInfoMo = SharedInfo.getInstance().getValue(UserInfoMo.class);
    }

    @Override
    public void start() {

        // Without cached user info, no request is sent and the loading indicator is never shown.
        if (mUserInfoMo != null) {
            showLoading();
            DutyParams dutyParams = new DutyParams();
            dutyParams.setId(mEnterpriseId);
            dutyParams.setUserToken(mUserInfoMo.getUserToken());
            dutyParams.setVersion(TelephoneUtil.getVersionName());
            dutyParams.setMobilephone(mUserInfoMo.getMobilephone());
            // The request runs on Schedulers.io(). The HttpFunc mapping and the callbacks run on
            // the Android main thread because they come after observeOn.
            Subscription subscription = NetWork.getApi().getDuty(dutyParams)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .map(new HttpFunc<DutyMo>())
                    .subscribe(new BaseSubscriber(new BaseSubscriber.SubscriberSuccessListener<DutyMo>() {
                        @Override
                        public void onSuccess(DutyMo dutyMo) {
                            hideLoading();
                            // A null response keeps the previous mDutyMo. Either way the view is
                            // not told; the data only reaches it through firstDepartmentClick.
                            if (dutyMo != null) {
                                mDutyMo = dutyMo;
                            }
                        }

                        @Override
                        public void onFailure(Throwable e) {
                            hideLoading();
                        }
                    }, new Gson().toJson(dutyParams)));

            // Each call to start adds "getDuty" to keys again, so cancelRequests may cancel the
            // same key more than once.
            RxApiManager.get().add("getDuty", subscription);
            keys.add("getDuty");
        }
    }

    @Override
    public void cancelRequests() {
        for (String key : keys) {
            RxApiManager.get().cancel(key);
        }
    }

    @Override
    public void showLoading() {
        iWorkView.showLoading();
    }

    @Override
    public void hideLoading() {
        iWorkView.hideLoading();
    }

    @Override
    public void setEnterpriseId(long enterpriseId) {
        this.mEnterpriseId = enterpriseId;
    }

    @Override
    public void firstDepartmentClick() {
        // Passes null if no response has arrived yet or if the request failed.
        iWorkView.init(mDutyMo);
    }
}
