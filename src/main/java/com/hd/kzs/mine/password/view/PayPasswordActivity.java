/*
 * Screen for setting a payment password: the user asks for a verification code, types a
 * six-character code and the same six-character password twice, then confirms. The activity is the
 * view half of a presenter created in createView. It forwards taps to the presenter, which reads
 * the inputs back through getInputCode, getPasswordFirst and getPasswordSecond, and calls back
 * countDown, setClickable and finishActivity. The activity also watches all three fields so the
 * confirm button is enabled only while the form would pass the checks in sure().
 */
package com.hd.kzs.mine.password.view;

import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hd.kzs.R;
import com.hd.kzs.common.BaseActivity;
import com.hd.kzs.mine.mine.model.MineRefreshMo;
import com.hd.kzs.mine.mine.view.MineFragment;
import com.hd.kzs.mine.password.PayPasswordContract;
import com.hd.kzs.mine.password.presenter.PayPasswordPresenter;
import com.hd.kzs.util.timecount.TimeCount;
import com.hd.kzs.util.toast.Toast;

import org.greenrobot.eventbus.EventBus;

/**
 * The activity is its own TextWatcher for all three fields, so afterTextChanged cannot tell which
 * field changed and re-checks every one.
 */
public class PayPasswordActivity extends BaseActivity implements PayPasswordContract.IPayPasswordView, TextWatcher {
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

    /**
     * Assigned in createView and replaced if the presenter later calls setPresenter; onDestroy
     * uses it, so it must be set by then.
     */
    PayPasswordContract.IPayPasswordPresenter mPresenter;

    /**
     * Replaced with a new timer on every countDown call.
     */
    private TimeCount mTimeCount;

    @Override
    public int getLayoutId() {
        return R.layout.activity_pay_password;
    }

    @Override
    public void createView() {
        mTitleText.setText("支付密码");

        mPresenter = new PayPasswordPresenter(this);
        // Listeners are attached only after the presenter exists.
        watchEditText();
    }

    @OnClick(R.id.framelayout_back)
    public void back() {
        finish();
    }

    @OnClick(R.id.tv_sure)
    public void sure() {
        // Only the length is checked, so anything but exactly six characters is rejected: "" and
        // "12345" fail, "12345a" passes. The checks run in field order, and the first failure
        // shows its toast and stops.
        if (mCodeEdt.getText().toString().isEmpty() || !(mCodeEdt.getText().toString().length() == 6)) {
            Toast.showToast("请输入6位数验证码");
            return;
        }

        if (mPasswordFirstEdt.getText().toString().isEmpty() || !(mPasswordFirstEdt.getText().toString().length() == 6)) {
            Toast.showToast("请输入6位数字支付密码");
            return;
        }

        if (mPasswordSecondEdt.getText().toString().isEmpty() || !(mPasswordSecondEdt.getText().toString().length() == 6)) {
            Toast.showToast("请再次输入6位数字支付密码");
            return;
        }

        // Runs only after both passwords have passed the length check.
        if (!getPasswordFirst().equals(getPasswordSecond())) {
            Toast.showToast("两次密码不一致，请重新输入");
            return;
        }

        // The presenter reads the field values itself through the getters below.
        mPresenter.comfireHttp();
    }

    @OnClick(R.id.tv_code)
    public void getCode() {
        // Disabled before the request so repeated taps cannot send several code requests; the
        // presenter turns it back on through setClickable.
        mCodeText.setClickable(false);
        mPresenter.getCodeHttp();
    }

    /**
     * 对输入框的监听
     */
    private void watchEditText() {
        mCodeEdt.addTextChangedListener(this);
        mPasswordFirstEdt.addTextChangedListener(this);
        mPasswordSecondEdt.addTextChangedListener(this);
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
    public void finishActivity() {
        // Posts the refresh event before finishing so EventBus subscribers learn the password was
        // set.
        EventBus.getDefault().post(new MineRefreshMo(MineFragment.REFRESH_PASSWORD_CODE));
        this.finish();
    }

    @Override
    public void countDown() {
        // Counts down 60 000 ms in 1 000 ms ticks, updating mCodeText: 60 ticks in all.
        mTimeCount = new TimeCount(60 * 1000, 1000, mCodeText, true);
        mTimeCount.start();
    }

    @Override
    public void setPresenter(PayPasswordContract.IPayPasswordPresenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void showLoading() {
        // mLoadingDialog comes from BaseActivity.
        mLoadingDialog.show();
    }

    @Override
    public void hideLoading() {
        mLoadingDialog.close();
    }

    /**
     * The typed variants do nothing on this screen.
     */
    @Override
    public void showLoading(int type) {

    }

    @Override
    public void hideLoading(int type) {

    }

    @Override
    protected void onDestroy() {
        // Pending requests are cancelled before the screen is destroyed, so no result arrives for
        // a screen that no longer exists.
        mPresenter.cancelRequests();
        super.onDestroy();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Example: code "123456" with passwords "111111" and "111112" gives the gray, disabled
        // button; changing the second password to "111111" enables it.
        if (!(mCodeEdt.getText().toString().length() == 6) || !(mPasswordFirstEdt.getText().toString().length()==6)
                || !(mPasswordSecondEdt.getText().toString().length() ==6)
                || !(mPasswordFirstEdt.getText().toString().equals(mPasswordSecondEdt.getText().toString()))) {
            mSureText.setTextColor(ContextCompat.getColor(this,R.color.base_gray));
            mSureText.setBackgroundResource(R.drawable.shape_pwd_confirm_normal);
            mSureText.setEnabled(false);
        } else {
            mSureText.setTextColor(ContextCompat.getColor(this, R.color.base_black));
            mSureText.setBackgroundResource(R.drawable.shape_pwd_confirm_unnormal);
            mSureText.setEnabled(true);
        }
    }

    /**
     * Called by the presenter, for example to re-enable the code button.
     */
    @Override
    public void setClickable(boolean isClickable) {
        mCodeText.setClickable(isClickable);
    }
}
