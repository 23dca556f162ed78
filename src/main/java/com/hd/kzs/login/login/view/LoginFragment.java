/*
 * Drives the SMS-code login form. It validates the phone number and code, then hands work to the
 * presenter, which calls back through the view methods for loading, countdown and navigation. The
 * launch flags come in as arguments. The relogin flag is passed to the presenter only on confirm,
 * and the token flag is passed at setup. It also picks the next screen. Stopping the fragment
 * cancels requests and unlocks the code link. Destroying it cancels the countdown.
 */
package com.hd.kzs.login.login.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hd.kzs.R;
import com.hd.kzs.common.BaseFragment;
import com.hd.kzs.common.Constants;
import com.hd.kzs.common.MainActivity;
import com.hd.kzs.common.MyApplication;
import com.hd.kzs.common.SampleTinkerApplicationLike;
import com.hd.kzs.common.WebViewActivity;
import com.hd.kzs.login.login.LoginContract;
import com.hd.kzs.login.login.model.UserPhone;
import com.hd.kzs.login.login.presenter.LoginPresenter;
import com.hd.kzs.login.passwordlogin.view.PasswordLoginActivity;
import com.hd.kzs.login.welcomelogin.WelcomeLoginActivity;
import com.hd.kzs.util.common.ActivityUtils;
import com.hd.kzs.util.common.CheckUtils;
import com.hd.kzs.util.loadingdialog.LoadingDialog;
import com.hd.kzs.util.retrofitnetwork.NetWork;
import com.hd.kzs.util.sputils.SharedInfo;
import com.hd.kzs.util.timecount.TimeCount;
import com.hd.kzs.util.toast.Toast;

/**
 * <p>描述 登录
 */

public class LoginFragment extends BaseFragment implements LoginContract.ILoginView {

    @BindView(R.id.edittext_phone)
    EditText mPhoneEditText;
    @BindView(R.id.edittext_pwd)
    EditText mPwdEditText;
    @BindView(R.id.relativelayout_phone)
    RelativeLayout mPhoneRelativeLayout;
    @BindView(R.id.text_achieve_authcode)
    TextView mAchieveCodeText;
    @BindView(R.id.linearlayout_top)
    LinearLayout mTopLinearLayout;

    /**
     * Assigned through setPresenter; initView installs its own LoginPresenter bound to this
     * fragment, and all later calls go to that instance.
     */
    private LoginContract.ILoginPresenter mILoginPresenter; // 逻辑中枢

    /**
     * Created fresh on each countDown and kept only so onDestroy can cancel the latest one.
     */
    private TimeCount mTimeCount; // 计时器
    private int reLogin;
    private int token;

    public LoginFragment() {

    }

    public static LoginFragment newInstance() {
        return new LoginFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_login;
    }

    @Override
    public void initView(View root) {
        //创建Presenter
        setPresenter(new LoginPresenter(this));
        // Arguments exist only when the activity matched one of its constants, and getInt yields 0
        // for a key that was not put. For example, a relogin launch gives reLogin set and token 0.
        // The token is passed to the presenter either way.
        Bundle bundle = getArguments();
        if (bundle != null) {
            reLogin = bundle.getInt("reLogin");
            token = bundle.getInt("token");
            mILoginPresenter.setToken(token);
        }

        // 加载dialog
        mLoadingDialog = new LoadingDialog(getActivity(), "加载中");

        // 判断是否有验证过手机号
        UserPhone user = SharedInfo.getInstance().getValue(UserPhone.class);
        // A saved number is restored only when it is exactly 11 characters long; anything else
        // leaves the field empty.
        if (user != null && user.getMobilephone() != null && user.getMobilephone().length() == 11) {
            mPhoneEditText.setText(user.getMobilephone());
        }

        // 编辑监听
        mPhoneEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Enables the code link on length alone; the format is checked by CheckUtils only
                // when the link is tapped.
                if (s.toString().length() == 11) {
                    mAchieveCodeText.setTextColor(ContextCompat.getColor(MyApplication.getInstance(), R.color.base_black));
                    mAchieveCodeText.setEnabled(true);
                } else {
                    mAchieveCodeText.setTextColor(ContextCompat.getColor(MyApplication.getInstance(), R.color.edit_text_hint));
                    mAchieveCodeText.setEnabled(false);
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    // 获取电话号码
    @Override
    public String getPhone() {
        // Returns the empty string, after a toast, when the number is not 11 characters or fails
        // CheckUtils, so callers get either a checked number or "".
        String phone = mPhoneEditText.getText().toString();
        if (phone == null || phone.length() != 11 || !CheckUtils.checkPhone(phone)) {
            Toast.showToast(getString(R.string.please_input_correct_phone));
            phone = "";
        }
        return phone;
    }

    // 获取验证码
    @Override
    public String getCode() {
        String code = mPwdEditText.getText().toString();
        // Only the length is checked, so any 6 characters pass; otherwise a toast is shown and ""
        // is returned.
        if (code.length() != 6) {
            Toast.showToast(getString(R.string.please_input_correct_code));
            code = "";
        }
        return code;
    }

    // 清除手机号码
    @Override
    public void clearPhone() {
        mPhoneEditText.setText("");
    }

    // 显示加载
    @Override
    public void showLoading() {
        mLoadingDialog.show();
    }

    // 隐藏加载
    @Override
    public void hideLoading() {
        mLoadingDialog.close();
    }

    @Override
    public void showLoading(int code) {

    }

    @Override
    public void hideLoading(int code) {

    }

    // 倒计时
    @Override
    public void countDown() {
        // 60000 ms in total with a 1000 ms interval gives a 60-second countdown ticking once per
        // second; the code text view is handed to the timer.
        mTimeCount = new TimeCount(60000L, 1000L, mAchieveCodeText, false);
        mTimeCount.start();
    }

    // 设置Presenter
    @Override
    public void setPresenter(LoginContract.ILoginPresenter presenter) {
        mILoginPresenter = presenter;
    }

    @Override
    public void toWelcomeActivity() {
    }

    // 清除手机号
    @OnClick(R.id.image_clear)
    public void clear() {
        clearPhone();
    }

    // 获取验证码
    @OnClick(R.id.text_achieve_authcode)
    public void authcode() {
        if (mPhoneEditText.getText().toString() != null &&
                mPhoneEditText.getText().toString().length() == 11 &&
                CheckUtils.checkPhone(mPhoneEditText.getText().toString())) {
            if (mPhoneEditText.getText().toString().equals("15000000000")) {

            } else {
                // Locked before the request starts so repeated taps can't fire several SMS
                // requests; setClickable(true) in onStop unlocks it again.
                mAchieveCodeText.setClickable(false);
                mILoginPresenter.start();
            }
        } else {
            Toast.showToast(getString(R.string.please_input_elven_phone_num));
        }
    }

    // 确认登录
    @OnClick(R.id.text_confirm)
    public void confirm() {
        if (mPhoneEditText.getText().toString() != null &&
                mPhoneEditText.getText().toString().length() == 11 &&
                CheckUtils.checkPhone(mPhoneEditText.getText().toString())) {
            // The phone number is validated first, so a bad number hides the code check. The
            // relogin flag goes to the presenter only when it matches its constant.
            if (mPwdEditText.getText().toString().length() != 6) {
                Toast.showToast(getString(R.string.please_input_correct_sms_code));
            } else {
                if (reLogin == Constants.RELOGIN) {
                    mILoginPresenter.setReLogin(reLogin);
                }
                mILoginPresenter.login();
            }
        } else {
            Toast.showToast(getString(R.string.please_input_elven_phone_num));
        }
    }

    // 密码登陆界面
    @OnClick(R.id.tv_password_login)
    public void passwordLogin() {
        Intent intent = new Intent();
        // Both values are forwarded unchanged, so the password screen sees the same launch mode.
        intent.putExtra("reLogin", reLogin);
        intent.putExtra("token", token);
        ActivityUtils.push(PasswordLoginActivity.class, intent);
    }

    // 跳转界面
    @Override
    public void push() {
        //是否需要认证
        if (!SampleTinkerApplicationLike.isNeededCertificated) {
            Intent intent = new Intent();
            intent.putExtra("flag", "go");
            ActivityUtils.push(getActivity(), MainActivity.class, intent);
        } else {
            if (token == Constants.TOKEN) {
                Intent intent = new Intent();
                intent.putExtra("token", token);
                ActivityUtils.push(getActivity(), MainActivity.class, intent);
            } else {
                ActivityUtils.push(getActivity(), WelcomeLoginActivity.class);
            }
        }
        // Finishes the host activity so that going back from the next screen does not return to
        // login.
        getActivity().finish();
    }

    @OnClick(R.id.main)
    public void main(View v) {
        // Tapping the root view hides the keyboard, using the window token of the tapped view
        // passed in by the binding.
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(getContext().INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0); // 强制隐藏键盘
    }

    // 快速注册协议
    @OnClick(R.id.text_note)
    public void agreement() {
        Intent intent = new Intent();
        intent.putExtra("flag", Constants.WEBVIEW_AGREEMENT);
        // The agreement page URL is the network base URL plus a fixed relative path.
        intent.putExtra("url", NetWork.BASE_URL + "static/service.html");
        ActivityUtils.push(getActivity(), WebViewActivity.class, intent);
    }

    // Fragment停止时调用
    @Override
    public void onStop() {
        super.onStop();
        // Stopping cancels pending requests, closes the loading dialog and unlocks the code link,
        // so a request cut off mid-way doesn't leave the form locked.
        mILoginPresenter.cancelRequests();
        hideLoading();
        setClickable(true);
    }

    // Fragment销毁时调用
    @Override
    public void onDestroy() {
        // Null when countDown never ran; cancelling stops the timer from touching mAchieveCodeText
        // after the fragment is destroyed.
        if (mTimeCount != null) {
            mTimeCount.cancel();
        }
        super.onDestroy();
    }

    // 设置验证码可点击状态
    @Override
    public void setClickable(boolean clickable) {
        mAchieveCodeText.setClickable(clickable);
    }
}
