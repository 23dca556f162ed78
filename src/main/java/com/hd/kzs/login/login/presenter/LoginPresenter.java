/*
 * Runs the SMS-code and login requests for the login screen and turns their results into view
 * calls and saved state. start loads the stored user and at once asks for a code for the phone the
 * view reports. login shows loading and sends the phone and code. Both requests first choose the
 * NetWork setup by phone number, run on the io scheduler, deliver on the main thread, and register
 * their Subscription with RxApiManager under a key also kept in keys for cancelRequests. A
 * successful login saves the user and phone, updates shared flags, then asks the view to push.
 */
package com.hd.kzs.login.login.presenter;

import com.google.gson.Gson;
import com.hd.kzs.common.BaseActivity;
import com.hd.kzs.common.Constants;
import com.hd.kzs.common.SampleTinkerApplicationLike;
import com.hd.kzs.login.login.LoginContract;
import com.hd.kzs.login.login.model.Login;
import com.hd.kzs.login.login.model.LoginParms;
import com.hd.kzs.login.login.model.SmsCodeParms;
import com.hd.kzs.login.login.model.UserPhone;
import com.hd.kzs.mine.mine.model.UserInfoMo;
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

public class LoginPresenter implements LoginContract.ILoginPresenter {
    private LoginContract.ILoginView mILoginView;
    private boolean success = true;
    /**
     * Keys of the requests started by this presenter; each call appends its key again, so the list
     * can hold duplicates.
     */
    private List<String> keys = new ArrayList<>();
    /**
     * Compared after login with Constants.RELOGIN and Constants.TOKEN to decide whether to post a
     * Login event.
     */
    private int mReLogin;
    private int token;
    UserInfoMo mUserInfo;

    public LoginPresenter(LoginContract.ILoginView loginView) {
        mILoginView = loginView;
    }

    @Override
    public void start() {
        mUserInfo = SharedInfo.getInstance().getValue(UserInfoMo.class);
        getAuthCodeHttp();
    }

    private void getAuthCodeHttp() {
        showLoading();

        // The phone number chooses which setup NetWork uses: this one fixed number gets
        // updateRetrofit(true), and every other number gets false. It runs before getApi so the
        // request goes through the chosen setup.
        if (mILoginView.getPhone().equals("15000000000")) {
            NetWork.updateRetrofit(true);
        } else {
            NetWork.updateRetrofit(false);
        }
        SmsCodeParms parms = new SmsCodeParms();
        parms.setMobilephone(mILoginView.getPhone());
        parms.setSmsType(1);
        Subscription subscribe = NetWork.getApi()
                .getSmsCode(parms)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new HttpFunc<UserInfoMo>())
                .subscribe(new BaseSubscriber<UserInfoMo>(new BaseSubscriber.SubscriberSuccessListener<UserInfoMo>() {
                    @Override
                    public void onSuccess(UserInfoMo data) {
                        hideLoading();
                        // The view's countdown starts only after the request succeeds, and the
                        // toast confirms that the code was sent.
                        mILoginView.countDown();
                        Toast.showToast("验证码已发送");
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        hideLoading();
                        // On failure the view is made clickable again so the user can retry.
                        mILoginView.setClickable(true);
                    }
                }, new Gson().toJson(parms)));
        // The key used here must match the one added to keys, or cancelRequests will not reach
        // this subscription.
        RxApiManager.get().add("getSmsCode", subscribe);
        keys.add("getSmsCode");
    }

    /**
     * 登录
     */
    private void loginHttp() {
        // Repeats the NetWork selection so the login call uses the same setup as the code request
        // for this phone.
        if (mILoginView.getPhone().equals("15000000000")) {
            NetWork.updateRetrofit(true);
        } else {
            NetWork.updateRetrofit(false);
        }
        LoginParms loginParms = new LoginParms(mILoginView.getPhone(), mILoginView.getCode());
        loginParms.setLoginType(1);
        Subscription subscribe = NetWork.getApi()
                .login(loginParms)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new HttpFunc<UserInfoMo>())
                .subscribe(new BaseSubscriber<UserInfoMo>(new BaseSubscriber.SubscriberSuccessListener<UserInfoMo>() {
                    @Override
                    public void onSuccess(UserInfoMo login) {
                        mILoginView.hideLoading();
                        // A null body only hides loading: nothing is saved and the view is not
                        // pushed.
                        if (login != null) {
                            // Status 21 or 2 sets isNeededCertificated to true, and 1 or 0 sets it
                            // to false; any other value leaves the previous flag as it was.
                            if (login.getAuthenticationStatus() == 21 || login.getAuthenticationStatus() == 2) {
                                SampleTinkerApplicationLike.isNeededCertificated = true;
                            } else if (login.getAuthenticationStatus() == 1 || login.getAuthenticationStatus() == 0) {
                                SampleTinkerApplicationLike.isNeededCertificated = false;
                            }
                            // Saves the returned user and, separately, its phone number, so other
                            // screens can read either from SharedInfo.
                            SharedInfo.getInstance().setValue(UserInfoMo.class, login);
                            UserPhone userPhone = new UserPhone();
                            userPhone.setMobilephone(login.getMobilephone());
                            SharedInfo.getInstance().setValue(UserPhone.class, userPhone);
                            // The Login event is posted and isOnRestart set only when setReLogin
                            // received Constants.RELOGIN or setToken received Constants.TOKEN.
                            if (mReLogin == Constants.RELOGIN || token == Constants.TOKEN) {
                                EventBus.getDefault().post(new Login());
                                Constants.isOnRestart = true;
                            }
                            // Copies the response's package message and flag into Constants for
                            // other screens to read.
                            Constants.showPackageTitle = login.getReceiveMsg();
                            Constants.isShowPackage = login.getIsReceive();
                            push();
                            // The alias is set only when the response carries a phone number.
                            if (login.getMobilephone() != null)
                                BaseActivity.setAlias(login.getMobilephone());
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        // A failed login only hides loading; unlike the code request, it does not
                        // change the view's clickable state.
                        hideLoading();
                    }
                }, new Gson().toJson(loginParms)));
        RxApiManager.get().add("login", subscribe);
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
        // Loading is shown here rather than in loginHttp, and both outcomes of the request hide
        // it.
        mILoginView.showLoading();
        loginHttp();
    }

    @Override
    public void cancelRequests() {
        // Cancels by every recorded key, so a key added twice is cancelled twice.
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
