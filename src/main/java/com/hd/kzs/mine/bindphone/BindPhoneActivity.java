/*
 * Sets up the bind-phone screen with its layout and title, and closes it when the back button is
 * tapped.
 */
package com.hd.kzs.mine.bindphone;

import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hd.kzs.R;
import com.hd.kzs.common.BaseActivity;

public class BindPhoneActivity extends BaseActivity {
    @BindView(R.id.text_title)
    TextView mTitleText;

    @Override
    public int getLayoutId() {
        return R.layout.activity_bind_phone;
    }

    @Override
    public void createView() {
        mTitleText.setText(R.string.bind_phone);
    }

    @OnClick(R.id.framelayout_back)
    public void back() {
        finish();
    }
}
