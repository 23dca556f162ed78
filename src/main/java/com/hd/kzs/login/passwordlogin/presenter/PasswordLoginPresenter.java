/*
 * Sends a password login and, on success, stores the returned user, updates app-wide flags and
 * hands navigation back to the view. login shows the dialog and builds the request from the view's
 * phone and MD5-hashed password. The request is registered under a key so cancelRequests, called
 * from the view's onStop, can cancel it. The reLogin and token flags must be set before login is
 * called, because the success callback reads them.
 */
package com.hd.kzs.login.passwordlogin.presenter;

import com.google.gson.Gson;
import com.hd.kzs.common.BaseActivity;
import com.hd.kzs.common.Constants;
import com.hd.kzs.common.SampleTinkerApplicationLike;
import com.hd.kzs.login.login.model.Login;
import com.hd.kzs.login.login.model.LoginParms;
import com.hd.kzs.login.login.model.UserPhone;
import com.hd.kzs.login.passwordlogin.PasswordLoginContract;
import com.hd.kzs.mine.mine.model.UserInfoMo;
import com.hd.kzs.util.md5util.MD5Util;
import com.hd.kzs.util.retrofitnetwork.BaseSubscriber;
import com.hd.kzs.util.retrofitnetwork.HttpFunc;
import com.hd.kzs.util.retrofitnetwork.NetWork;
import com.hd.kzs.util.retrofitnetwork.RxApiManager;
import com.hd.kzs.util.sputils.SharedInfo;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PasswordLoginPresenter implements PasswordLoginContract.IPasswordLoginPresenter {

    private boolean success = true;
    UserInfoMo mUserInfo;

    private PasswordLoginContract.IPasswordLoginView mILoginView;
    /**
     * Keys of subscriptions registered with RxApiManager, walked by cancelRequests; each login
     * call appends "login" again, so the list can repeat a key.
     */
    private List<String> keys = new ArrayList<>();

    private int mReLogin;
    private int token;

    public PasswordLoginPresenter(PasswordLoginContract.IPasswordLoginView loginView) {

        mILoginView = loginView;
    }

    @Override
    public void start() {
        // Reads the cached UserInfoMo from SharedInfo into mUserInfo.
        mUserInfo = SharedInfo.getInstance().getValue(UserInfoMo.class);
    }

    private void loginHttp() {
        // One fixed number makes NetWork rebuild with the true setting; every other number uses
        // false, and this happens before getApi is called below.
        if (mILoginView.getPhone().equals("15000000000")) {
            NetWork.updateRetrofit(true);
        } else {
            NetWork.updateRetrofit(false);
        }
        LoginParms loginParms = new LoginParms();
        loginParms.setMobilephone(mILoginView.getPhone());
        loginParms.setLoginType(2);
        // Only the MD5 hash of the password is sent; loginType is always 2 on this path.
        loginParms.setPassword(MD5Util.getMD5Str(mILoginView.getPassword()));
        // The call runs on the io scheduler and its result is handled on the main thread, so the
        // callbacks below can touch the view. HttpFunc maps the response to UserInfoMo, and
        // BaseSubscriber also gets the parameters as JSON.
        Subscription subscription = NetWork.getApi()
                .login(loginParms)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new HttpFunc<UserInfoMo>())
                .subscribe(new BaseSubscriber(new BaseSubscriber.SubscriberSuccessListener<UserInfoMo>() {
                    @Override
                    public void onSuccess(UserInfoMo login) {
                        mILoginView.hideLoading();
                        if (login != null) {
                            // Status 21 or 2 sets isNeededCertificated to true, and 1 or 0 sets it
                            // to false. Any other value leaves the earlier value, which push()
                            // later reads.
                            if (login.getAuthenticationStatus() == 21
                                    || login.getAuthenticationStatus() == 2) {
                                SampleTinkerApplicationLike.isNeededCertificated = true;
                            } else if (login.getAuthenticationStatus() == 1
                                    || login.getAuthenticationStatus() == 0) {
                                SampleTinkerApplicationLike.isNeededCertificated = false;
                            }
                            // The user and phone are saved so the activity can prefill the phone
                            // next time it is created.
                            SharedInfo.getInstance().setValue(UserInfoMo.class, login);
                            UserPhone userPhone = new UserPhone();
                            userPhone.setMobilephone(login.getMobilephone());
                            SharedInfo.getInstance().setValue(UserPhone.class, userPhone);
                            // Only when the screen was opened for a relogin or with the token flag
                            // is a Login event posted and isOnRestart set.
                            if (mReLogin == Constants.RELOGIN || token == Constants.TOKEN) {
                                Login login1 = new Login();
                                EventBus.getDefault().post(login1);
                                Constants.isOnRestart = true;
                            }
                            Constants.showPackageTitle = login.getReceiveMsg();
                            Constants.isShowPackage = login.getIsReceive();
                            // Runs after isNeededCertificated is updated, because the view's push
                            // branches on it.
                            push();
                        }
                        // The alias is set only when a phone came back, and after navigation has
                        // started.
                        if (login != null && login.getMobilephone() != null) {
                            BaseActivity.setAlias(login.getMobilephone());
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        // A failed login only closes the dialog; the typed phone and password stay
                        // in place.
                        hideLoading();

                    }
                }, new Gson().toJson(loginParms)));
        // Registering under "login" lets cancelRequests stop this request when the view stops.
        RxApiManager.get().add("login", subscription);
        keys.add("login");
    }

    @Override
    public void showLoading() {
        mILoginView.showLoading();
    }

    @Override
    public void hideLoading() {
        mILoginView.hideLoading();
    }

    @Override
    public void login() {
        // The dialog opens before the request; onSuccess or onFailure closes it.
        mILoginView.showLoading();
        loginHttp();
    }

    @Override
    public void cancelRequests() {
        for (String key : keys) {
            RxApiManager.get().cancel(key);
        }
    }

    private void push() {
        mILoginView.push();
    }

    @Override
    public void setReLogin(int reLogin) {
        mReLogin = reLogin;
    }

    @Override
    public void setToken(int token) {
        this.token = token;
    }
}
