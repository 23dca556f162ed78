/*
 * Shows the withdrawal screen: it sets the title, puts the balance from the launching intent into
 * a formatted string resource, and wires the confirm and back buttons. Confirm only shows a toast,
 * and back finishes the activity.
 */
package com.hd.kzs.mine.mine.view;

import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hd.kzs.R;
import com.hd.kzs.common.BaseActivity;
import com.hd.kzs.util.common.HtmlUtils;

/**
 * <p> 提现页面 <p/>
 *
 */
public class GetCashActivity extends BaseActivity {

    @BindView(R.id.text_title)
    TextView mTitleText;
    @BindView(R.id.tv_ok)
    TextView mSureText;
    @BindView(R.id.tv_balance)
    TextView mBalanceText;

    @Override
    public int getLayoutId() {
        return R.layout.activity_get_cash;
    }

    @Override
    public void createView() {
        mTitleText.setText(getResources().getString(R.string.mine_cash_title));
        // A missing "balance" extra falls back to -1, and String.valueOf prints doubles in Java's
        // form, so 12.5 shows as "12.5" and a missing value as "-1.0".
        double balance = getIntent().getDoubleExtra("balance", -1);
        mBalanceText.setText(HtmlUtils.getHtmlText(GetCashActivity.this, R.string.mine_cash_balance,
                String.valueOf(balance)));
    }

    @OnClick(R.id.tv_ok)
    public void sure() {
        com.hd.kzs.util.toast.Toast.showToast("确定");
    }

    @OnClick(R.id.framelayout_back)
    public void back() {
        finish();
    }
}
