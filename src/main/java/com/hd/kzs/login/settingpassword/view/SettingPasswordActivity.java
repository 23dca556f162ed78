/*
 * Lets a user set a six-character login password after entering an SMS code. The intent extra from
 * chooses the phone source: 0 shows the phone field, and 1 hides it and uses the cached user's
 * number. Typing in any field re-evaluates whether the confirm button is enabled. The code and
 * confirm clicks validate input and call the presenter, which calls back into this activity for
 * input values, the countdown, the code button state and closing.
 */
package com.hd.kzs.login.settingpassword.view;

import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hd.kzs.R;
import com.hd.kzs.common.BaseActivity;
import com.hd.kzs.login.passwordlogin.view.PasswordLoginActivity;
import com.hd.kzs.login.settingpassword.SettingPasswordContract;
import com.hd.kzs.login.settingpassword.presenter.SettingPasswordPresenter;
import com.hd.kzs.mine.mine.model.UserInfoMo;
import com.hd.kzs.util.common.ActivityUtils;
import com.hd.kzs.util.common.CheckUtils;
import com.hd.kzs.util.sputils.SharedInfo;
import com.hd.kzs.util.timecount.TimeCount;
import com.hd.kzs.util.toast.Toast;

public class SettingPasswordActivity extends BaseActivity implements SettingPasswordContract.ISettingPasswordView, TextWatcher {

    @BindView(R.id.text_title)
    TextView mTitleText;
    @BindView(R.id.tv_code)
    TextView mCodeText;

    @BindView(R.id.edt_code)
    EditText mCodeEdt;
    @BindView(R.id.edt_password_first)
    EditText mPasswordFirstEdt;
    @BindView(R.id.edt_password_second)
    EditText mPasswordSecondEdt;
    @BindView(R.id.tv_sure)
    TextView mSureText;
    @BindView(R.id.edt_phone)
    EditText mPhoneEdt;

    SettingPasswordContract.ISettingPasswordPresenter presenter;

    private TimeCount mTimeCount;
    UserInfoMo userInfoMo;
    int from = 0;//0：输入手机号  1：使用当前用户的手机号

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting_password;
    }

    @Override
    public void createView() {
        mTitleText.setText("设置登录密码");

        // A missing extra yields -1. The phone field then stays visible, but the phone checks in
        // sure and getCode only run for 0, getInputPhone returns an empty string, and
        // afterTextChanged keeps the confirm button disabled.
        from = getIntent().getIntExtra("from", -1);
        if (from == 1) {
            mPhoneEdt.setVisibility(View.GONE);
            // Read once here; getInputPhone later takes the number from this object, or an empty
            // string if nothing was cached.
            userInfoMo = SharedInfo.getInstance().getValue(UserInfoMo.class);
        } else {
            mPhoneEdt.setVisibility(View.VISIBLE);
        }


        // Created only after from is known, because the presenter keeps its own copy of from and
        // hands it back to finishActivity.
        presenter = new SettingPasswordPresenter(this, from);
        watchEditText();
    }


    @OnClick(R.id.framelayout_back)
    public void back() {
        finish();
    }

    @OnClick(R.id.tv_sure)
    public void sure() {

        // Checks run in order and only the first failure is shown. Lengths are counted in
        // characters, so code 12345 stops at the code message, while passwords 123456 and 123457
        // pass the length tests but stop at the mismatch.
        if (from == 0 && (mPhoneEdt.getText().toString().isEmpty() || !CheckUtils.checkPhone(mPhoneEdt.getText().toString()))) {
            Toast.showToast("请输入正确的11位手机号");
        } else if (mCodeEdt.getText().toString().isEmpty() || mCodeEdt.getText().toString().length() != 6) {
            Toast.showToast("请输入6位数验证码");
        } else if (mPasswordFirstEdt.getText().toString().isEmpty() || mPasswordFirstEdt.getText().toString().length() != 6) {
            Toast.showToast("请输入6位数字登录密码");
        } else if (mPasswordSecondEdt.getText().toString().isEmpty() || mPasswordSecondEdt.getText().toString().length() != 6) {
            Toast.showToast("请再次输入6位数字登录密码");
        } else if (!getPasswordFirst().equals(getPasswordSecond())) {
            Toast.showToast("两次密码不一致，请重新输入");
        } else {
            presenter.comfireHttp();
        }
    }

    @OnClick(R.id.tv_code)
    public void getCode() {
        // The phone is validated only when it is typed; for from 1 the cached number is sent
        // without checks.
        if (from == 0 && (mPhoneEdt.getText().toString().isEmpty() || !CheckUtils.checkPhone(mPhoneEdt.getText().toString()))) {
            Toast.showToast("请输入正确的11位手机号");
        } else {
            // Disabled before the request so repeated taps cannot ask for another code;
            // setClickable(true) from the presenter's failure path or from onStop turns it back
            // on.
            mCodeText.setClickable(false);
            presenter.getCodeHttp();
        }
    }

    /**
     * 监听所有输入框
     */
    private void watchEditText() {
        // This activity is the one TextWatcher for all four fields.
        mPhoneEdt.addTextChangedListener(this);
        mCodeEdt.addTextChangedListener(this);
        mPasswordFirstEdt.addTextChangedListener(this);
        mPasswordSecondEdt.addTextChangedListener(this);
    }

    @Override
    public void setPresenter(SettingPasswordContract.ISettingPasswordPresenter presenter) {
        this.presenter = presenter;
    }


    @Override
    public void showLoading() {
        mLoadingDialog.show();
    }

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

    @Override
    protected void onStop() {
        // Requests are cancelled whenever the screen stops, not only when it is destroyed, and the
        // dialog and code button are reset here so they are not left in their in-request state.
        presenter.cancelRequests();
        hideLoading();
        setClickable(true);
        super.onStop();
    }

    @Override
    public String getInputPhone() {
        return from == 0 ? mPhoneEdt.getText().toString() : (from == 1 ? (userInfoMo != null ? userInfoMo.getMobilephone() : "") : "");
    }

    @Override
    public String getInputCode() {
        return mCodeEdt.getText().toString();
    }

    @Override
    public String getPasswordFirst() {
        return mPasswordFirstEdt.getText().toString();
    }

    @Override
    public String getPasswordSecond() {
        return mPasswordSecondEdt.getText().toString();
    }

    @Override
    public void finishActivity(int from) {
        // Uses the from passed back by the presenter; only from 0 opens PasswordLoginActivity
        // before this screen closes.
        if (from == 0) {
            ActivityUtils.push(PasswordLoginActivity.class);
        }
        finish();
    }

    @Override
    public void countDown() {
        mTimeCount = new TimeCount(60000, 1000, mCodeText, true);
        mTimeCount.start();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * The shared watcher ignores which field changed and rereads all of them. The button is
     * enabled only when the code has exactly 6 characters, both passwords are non-empty, and
     * either from is 1 or from is 0 with an 11-character phone. For example, from 0 with a
     * 10-character phone keeps it gray and disabled.
     */
    @Override
    public void afterTextChanged(Editable s) {
        if (mCodeEdt.getText().toString().length() == 6 && mPasswordFirstEdt.getText().toString().length() != 0 && mPasswordSecondEdt.getText().toString().length() != 0) {
            if (from == 0 && mPhoneEdt.getText().toString().length() == 11) {
                mSureText.setTextColor(ContextCompat.getColor(this, R.color.base_black));
                mSureText.setBackgroundResource(R.drawable.shape_pwd_confirm_unnormal);
                mSureText.setEnabled(true);
            } else if (from == 1) {
                mSureText.setTextColor(ContextCompat.getColor(this, R.color.base_black));
                mSureText.setBackgroundResource(R.drawable.shape_pwd_confirm_unnormal);
                mSureText.setEnabled(true);
            } else {
                mSureText.setTextColor(ContextCompat.getColor(this, R.color.base_gray));
                mSureText.setBackgroundResource(R.drawable.shape_pwd_confirm_normal);
                mSureText.setEnabled(false);
            }
        } else {
            mSureText.setTextColor(ContextCompat.getColor(this, R.color.base_gray));
            mSureText.setBackgroundResource(R.drawable.shape_pwd_confirm_normal);
            mSureText.setEnabled(false);
        }
    }

    @Override
    public void setClickable(boolean clickable) {
        // Only the code button is affected; the confirm button is controlled by afterTextChanged.
        mCodeText.setClickable(clickable);
    }
}
