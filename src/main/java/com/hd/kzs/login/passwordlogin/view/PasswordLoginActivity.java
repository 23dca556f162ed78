/*
 * Password login screen: it checks the typed phone and password, passes the relogin and token
 * flags from its intent to the presenter, and starts the login. After success the presenter calls
 * push, which chooses the next screen from the certification flag and the token flag. A watcher
 * enables the auth-code text only when the phone field holds exactly 11 characters. When the
 * screen stops, pending requests are cancelled and the dialog is closed.
 */
package com.hd.kzs.login.passwordlogin.view;

import android.content.Context;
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
import com.hd.kzs.common.BaseActivity;
import com.hd.kzs.common.Constants;
import com.hd.kzs.common.MainActivity;
import com.hd.kzs.common.MyApplication;
import com.hd.kzs.common.SampleTinkerApplicationLike;
import com.hd.kzs.login.login.model.UserPhone;
import com.hd.kzs.login.passwordlogin.PasswordLoginContract;
import com.hd.kzs.login.passwordlogin.presenter.PasswordLoginPresenter;
import com.hd.kzs.login.settingpassword.view.SettingPasswordActivity;
import com.hd.kzs.login.welcomelogin.WelcomeLoginActivity;
import com.hd.kzs.util.common.ActivityUtils;
import com.hd.kzs.util.common.CheckUtils;
import com.hd.kzs.util.sputils.SharedInfo;
import com.hd.kzs.util.toast.Toast;

public class PasswordLoginActivity extends BaseActivity implements PasswordLoginContract.IPasswordLoginView {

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
     * Created in createView; setPresenter is empty, so this is the only place the presenter is
     * set.
     */
    private PasswordLoginContract.IPasswordLoginPresenter mILoginPresenter;

    /**
     * Both come from the intent extras; getInt gives 0 when a key is absent.
     */
    private int reLogin;
    private int token;

    @Override
    public int getLayoutId() {
        return R.layout.activity_password_login;
    }

    @Override
    public void createView() {
        mILoginPresenter = new PasswordLoginPresenter(this);
        Bundle bundle = getIntent().getExtras();
        if (null != bundle) {
            reLogin = bundle.getInt("reLogin");
            token = bundle.getInt("token");
            // Only the token goes to the presenter here; reLogin is passed in confirm, and only
            // when it equals Constants.RELOGIN.
            mILoginPresenter.setToken(token);
        }
        UserPhone userPhone = SharedInfo.getInstance().getValue(UserPhone.class);
        // A saved phone is used only if it has exactly 11 characters, so a stored 10-character
        // value leaves the field empty.
        if (null != userPhone && null != userPhone.getMobilephone()
                && userPhone.getMobilephone().length() == 11) {
            mPhoneEditText.setText(userPhone.getMobilephone());
        }
        mPhoneEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Example: typing the 11th digit turns the text black and enables it; deleting one
                // grays it and disables it.
                if (editable.toString().length() == 11) {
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

    @Override
    public String getPhone() {
        String phone = mPhoneEditText.getText().toString();
        // An invalid phone shows a toast and yields "" instead of the text; the presenter calls
        // this twice per login.
        if (null == phone || phone.length() != 11 || !CheckUtils.checkPhone(phone)) {
            Toast.showToast(getString(R.string.please_input_correct_phone));
            return "";
        }
        return phone;
    }

    @Override
    public String getPassword() {
        String pwd = mPwdEditText.getText().toString();
        // An empty password shows a toast and yields "".
        if (0 == pwd.length()) {
            Toast.showToast(getString(R.string.please_input_correct_password));
            return "";
        }
        return pwd;
    }

    @Override
    public void clearPhone() {
        mPhoneEditText.setText("");
    }

    @Override
    public void clearPassword() {
        mPwdEditText.setText("");
    }

    @Override
    public void setPresenter(PasswordLoginContract.IPasswordLoginPresenter presenter) {
    }

    @Override
    public void showLoading() {
        // mLoadingDialog is not declared here, so it comes from BaseActivity; the presenter calls
        // this and hideLoading.
        mLoadingDialog.show();

    }

    @Override
    public void hideLoading() {
        mLoadingDialog.close();
    }

    @Override
    public void showLoading(int TYPE_DATA_LOADING) {

    }

    @Override
    public void hideLoading(int TYPE_DATA_LOADING) {

    }

    @Override
    public void toWelcomeActivity() {
    }


    @OnClick(R.id.image_clear)
    public void clear() {
        clearPhone();
    }

    @OnClick(R.id.image_clear_password)
    public void clearpassword() {
        clearPassword();
    }

    @OnClick(R.id.text_confirm)
    public void confirm() {
        // The phone is checked for 11 characters and with CheckUtils before the presenter is
        // reached; a bad phone returns early with its own message.
        if (null == mPhoneEditText.getText().toString() || mPhoneEditText.getText().toString().length() != 11
                || !CheckUtils.checkPhone(mPhoneEditText.getText().toString())) {
            Toast.showToast(getString(R.string.please_input_elven_phone_num));
            return;
        }
        if (0 == mPwdEditText.getText().toString().length()) {
            Toast.showToast(getString(R.string.please_input_correct_password));
            return;
        }
        // reLogin is passed to the presenter only when it equals Constants.RELOGIN.
        if (reLogin == Constants.RELOGIN) {
            mILoginPresenter.setReLogin(reLogin);
        }
        mILoginPresenter.login();
    }

    @OnClick(R.id.tv_change_password)
    public void passwordLogin() {
        Intent intent = new Intent();
        // Opens SettingPasswordActivity with the extra "from" set to 0.
        intent.putExtra("from", 0);
        ActivityUtils.push(SettingPasswordActivity.class, intent);
    }

    @OnClick(R.id.tv_code_login)
    public void codeLogin() {
        // Closes this screen and returns to whatever screen lies below it.
        finish();
    }

    @Override
    public void push() {
        // When no certification is needed, MainActivity opens with flag "go" and this screen
        // closes. When it is needed and token equals Constants.TOKEN, MainActivity opens with the
        // token and this screen stays. Otherwise WelcomeLoginActivity opens and this screen
        // closes.
        if (!SampleTinkerApplicationLike.isNeededCertificated) {
            Intent intent = new Intent();
            intent.putExtra("flag", "go");
            ActivityUtils.push(this, MainActivity.class, intent);
            finish();
        } else if (token == Constants.TOKEN) {
            Intent intent = new Intent();
            intent.putExtra("token", token);
            ActivityUtils.push(this, MainActivity.class, intent);
        } else {
            ActivityUtils.push(this, WelcomeLoginActivity.class);
            finish();
        }
    }

    @OnClick(R.id.main)
    public void main(View view) {
        //隐藏软键盘
        InputMethodManager imm = (InputMethodManager) getSystemService(
                Context.INPUT_METHOD_SERVICE);
        // Tapping the root view hides the soft keyboard.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Requests are cancelled before the dialog is closed here, since a cancelled request may
        // never reach the presenter's hideLoading.
        mILoginPresenter.cancelRequests();
        hideLoading();
    }
}
