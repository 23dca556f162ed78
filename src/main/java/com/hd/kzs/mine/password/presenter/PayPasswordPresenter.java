/*
 * Drives the setting of a payment password through two network calls. getCodeHttp asks for an SMS
 * code for the cached user's phone, and comfireHttp sends the MD5 of the second password entry
 * together with that code. Both read the user from SharedInfo, run the request on the io
 * scheduler, deliver results on the main thread, and report back only through the view interface.
 * Each subscription is registered with RxApiManager under a fixed key that is also recorded in
 * keys, so cancelRequests can cancel what is still pending.
 */
package com.hd.kzs.mine.password.presenter;

import com.google.gson.Gson;
import com.hd.kzs.login.login.model.SmsCodeParms;
import com.hd.kzs.mine.mine.model.UserInfoMo;
import com.hd.kzs.mine.password.PayPasswordContract;
import com.hd.kzs.mine.password.model.AddPasswordParams;
import com.hd.kzs.util.common.TelephoneUtil;
import com.hd.kzs.util.retrofitnetwork.BaseSubscriber;
import com.hd.kzs.util.retrofitnetwork.HttpFunc;
import com.hd.kzs.util.retrofitnetwork.NetWork;
import com.hd.kzs.util.retrofitnetwork.RxApiManager;
import com.hd.kzs.util.sputils.SharedInfo;
import com.hd.kzs.util.sputils.encryption.MD5Util;
import com.hd.kzs.util.toast.Toast;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PayPasswordPresenter implements PayPasswordContract.IPayPasswordPresenter {
    PayPasswordContract.IPayPasswordView iPayPasswordView;
    /**
     * Repeated calls append the same key again and entries are never removed, so cancelRequests
     * may pass one key several times.
     */
    private List<String> keys = new ArrayList<>();

    public PayPasswordPresenter(PayPasswordContract.IPayPasswordView iPayPasswordView) {
        this.iPayPasswordView = iPayPasswordView;
    }

    @Override
    public void start() {

    }

    @Override
    public void showLoading() {
        iPayPasswordView.showLoading();
    }

    @Override
    public void hideLoading() {
        iPayPasswordView.hideLoading();
    }

    @Override
    public void getCodeHttp() {
        showLoading();

        // With no cached user, the request still goes out with an empty phone number instead of
        // stopping here.
        UserInfoMo mo = SharedInfo.getInstance().getValue(UserInfoMo.class);

        SmsCodeParms smsCodeParms = new SmsCodeParms();
        smsCodeParms.setMobilephone(mo!=null?mo.getMobilephone() : "");
        smsCodeParms.setSmsType(2);
        // The callbacks run on the main thread, so they may touch the view; HttpFunc maps the raw
        // response before BaseSubscriber dispatches it, and the JSON of the parameters is passed
        // to BaseSubscriber along with the listener.
        Subscription subscription = NetWork.getApi()
                .getSmsCode(smsCodeParms)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new HttpFunc<>())
                .subscribe(new BaseSubscriber<>(new BaseSubscriber.SubscriberSuccessListener<UserInfoMo>() {
                    @Override
                    public void onSuccess(UserInfoMo userInfoMo) {
                        hideLoading();
                        //发送短信验证码成功
                        com.hd.kzs.util.toast.Toast.showToast("验证码已发送");

                        iPayPasswordView.countDown();
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        hideLoading();
                        // Re-enabled only on failure, so the user can ask for a new code; on
                        // success, countDown takes over.
                        iPayPasswordView.setClickable(true);
                    }
                },new Gson().toJson(smsCodeParms)));

        // This key must match the one recorded in keys, since cancelRequests cancels by those
        // names.
        RxApiManager.get().add("getSmsCode", subscription);
        keys.add("getSmsCode");

    }

    @Override
    public void comfireHttp() {
        showLoading();
        UserInfoMo userInfoMo = SharedInfo.getInstance().getValue(UserInfoMo.class);
        if (userInfoMo!=null){
            AddPasswordParams addPasswordParams = new AddPasswordParams();
            // Only the second entry is hashed and sent; getPasswordFirst is never read here, so
            // any check that the two entries match must happen before this call.
            addPasswordParams.setPayPassword(MD5Util.getMD5Str(iPayPasswordView.getPasswordSecond()));
            addPasswordParams.setSmsCode(iPayPasswordView.getInputCode());
            addPasswordParams.setUserId(userInfoMo.getId());
            addPasswordParams.setVersion(TelephoneUtil.getVersionName());
            addPasswordParams.setMobilephone(userInfoMo.getMobilephone());
            addPasswordParams.setUserToken(userInfoMo.getUserToken());
            Subscription subscription = NetWork.getApi()
                    .addPayPassword(addPasswordParams)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .map(new HttpFunc<>())
                    .subscribe(new BaseSubscriber<>(new BaseSubscriber.SubscriberSuccessListener<AddPasswordParams>() {
                        @Override
                        public void onSuccess(AddPasswordParams o) {
                            hideLoading();
                            Toast.showToast("设置支付密码成功");
                            //添加支付密码成功,修改本地缓存的数据
                            UserInfoMo mineMo = SharedInfo.getInstance().getValue(UserInfoMo.class);
                            mineMo.setPayPassword(true);
                            SharedInfo.getInstance().setValue(UserInfoMo.class, mineMo);
                            iPayPasswordView.finishActivity();
                        }

                        @Override
                        public void onFailure(Throwable e) {

                                hideLoading();
                        }
                    },new Gson().toJson(addPasswordParams)));

            RxApiManager.get().add("addPayPassword", subscription);
            keys.add("addPayPassword");
        }
    }

    @Override
    public void cancelRequests() {
        for (String key : keys) {
            RxApiManager.get().cancel(key);
        }
    }
}
