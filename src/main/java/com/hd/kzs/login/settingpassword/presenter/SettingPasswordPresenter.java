/*
 * Runs the two network calls of the set-password screen for its view. getCodeHttp reads the phone
 * from the view and requests an SMS code. comfireHttp reads the phone, code and password, hashes
 * the password and submits them. Both show the view's loading dialog and register their
 * Subscription with RxApiManager under a fixed key that is also kept in keys, so cancelRequests
 * can cancel every request this presenter started.
 */
package com.hd.kzs.login.settingpassword.presenter;

import com.google.gson.Gson;
import com.hd.kzs.login.login.model.SmsCodeParms;
import com.hd.kzs.login.settingpassword.SettingPasswordContract;
import com.hd.kzs.login.settingpassword.model.SettingPasswordParams;
import com.hd.kzs.mine.mine.model.MineRefreshMo;
import com.hd.kzs.mine.mine.model.UserInfoMo;
import com.hd.kzs.mine.mine.view.MineFragment;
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

import org.greenrobot.eventbus.EventBus;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SettingPasswordPresenter implements SettingPasswordContract.ISettingPasswordPresenter {

    SettingPasswordContract.ISettingPasswordView iSettingPasswordView;
    int from;
    /**
     * Keys registered with RxApiManager; a key is appended on every request, so repeated taps
     * leave duplicates and cancelRequests cancels that key once per entry.
     */
    private List<String> keys;

    public SettingPasswordPresenter(SettingPasswordContract.ISettingPasswordView iSettingPasswordView, int from) {
        keys = new ArrayList<>();
        this.iSettingPasswordView = iSettingPasswordView;
        this.from = from;
    }

    @Override
    public void getCodeHttp() {
        //获取验证码
        showLoading();
        // The view returns the typed number for from 0, the cached user's number for from 1, and
        // an empty string otherwise; SmsType is fixed at 3 for this screen.
        SmsCodeParms setting = new SmsCodeParms();
        setting.setMobilephone(iSettingPasswordView.getInputPhone());
        setting.setSmsType(3);
        // subscribeOn runs the request on the io scheduler, and observeOn moves everything after
        // it, including the HttpFunc mapping and both callbacks, to the Android main thread, so
        // the callbacks may touch the view.
        Subscription subscribe = NetWork.getApi().getSmsCode(setting)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new HttpFunc<UserInfoMo>())
                .subscribe(new BaseSubscriber<>(new BaseSubscriber.SubscriberSuccessListener<UserInfoMo>() {
                                                    @Override
                                                    public void onSuccess(UserInfoMo userInfoMo) {
                                                        hideLoading();
                                                        Toast.showToast("验证码已发送");
                                                        // Success does not re-enable the code button here;
                                                        // countDown hands it to a TimeCount instead.
                                                        iSettingPasswordView.countDown();
                                                    }


                                                    @Override
                                                    public void onFailure(Throwable e) {
                                                        hideLoading();
                                                        // The view disabled the code button before calling
                                                        // getCodeHttp, so failure must re-enable it, or no
                                                        // further code could be requested.
                                                        iSettingPasswordView.setClickable(true);
                                                    }
                                                },
                        new Gson().toJson(setting)));
        RxApiManager.get().add("getSmsCode", subscribe);
        keys.add("getSmsCode");
    }

    @Override
    public void comfireHttp() {
        //设置密码
        showLoading();
        SettingPasswordParams settingPasswordParms = new SettingPasswordParams();
        // Only the second entry is hashed, which is enough because the view calls comfireHttp only
        // after both entries are equal.
        settingPasswordParms.setPassword(MD5Util.getMD5Str(iSettingPasswordView.getPasswordSecond()));
        settingPasswordParms.setSmsCode(iSettingPasswordView.getInputCode());
        settingPasswordParms.setVersion(TelephoneUtil.getVersionName());
        settingPasswordParms.setMobilephone(iSettingPasswordView.getInputPhone());
        Subscription subscribe = NetWork.getApi().settingPassword(settingPasswordParms)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new HttpFunc<SettingPasswordParams>())
                .subscribe(new BaseSubscriber<>(new BaseSubscriber.SubscriberSuccessListener<SettingPasswordParams>() {
                                                    @Override
                                                    public void onSuccess(SettingPasswordParams settingPasswordParms) {
                                                        hideLoading();
                                                        Toast.showToast("设置登录密码成功");
                                                        //设置登录密码成功,修改本地缓存的数据
                                                        UserInfoMo mineMo = SharedInfo.getInstance().getValue(UserInfoMo.class);
                                                        if (mineMo != null) {
                                                            mineMo.setPassword(1);
                                                            SharedInfo.getInstance().setValue(UserInfoMo.class, mineMo);
                                                        }

                                                        //刷新我的页面
                                                        MineRefreshMo mineRefreshMo = new MineRefreshMo(MineFragment.REFRESH_LOGIN_PASSWORD);
                                                        // Carries MineFragment.REFRESH_LOGIN_PASSWORD to any
                                                        // subscriber of MineRefreshMo on the default
                                                        // EventBus.
                                                        EventBus.getDefault().post(mineRefreshMo);

                                                        // The from given to the constructor decides whether
                                                        // the view also opens the password login screen
                                                        // before closing.
                                                        iSettingPasswordView.finishActivity(from);
                                                    }

                                                    @Override
                                                    public void onFailure(Throwable e) {
                                                        hideLoading();
                                                    }
                                                },
                        new Gson().toJson(settingPasswordParms)));
        RxApiManager.get().add("SettingPasswordParams", subscribe);
        keys.add("SettingPasswordParams");

    }

    @Override
    public void start() {

    }

    @Override
    public void showLoading() {
        iSettingPasswordView.showLoading();
    }

    @Override
    public void hideLoading() {
        iSettingPasswordView.hideLoading();
    }

    @Override
    public void cancelRequests() {
        // Cancels by key only and never clears keys, so later calls cancel the same keys again.
        for (String key : keys) {
            RxApiManager.get().cancel(key);
        }
    }
}
