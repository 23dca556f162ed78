/*
 * Shows the customer-service contact screen: it sets the title, dials the service number from
 * resources once the call permission is granted, and closes on back.
 */
package com.hd.kzs.mine.servicecenter;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hd.kzs.R;
import com.hd.kzs.common.BaseActivity;
import com.hd.kzs.util.permission.PermissionsResultListener;

/**
 * 联系我们界面
 */

public class ServiceActivity extends BaseActivity {
    @BindView(R.id.text_title)
    TextView mTitleText;

    @Override
    public int getLayoutId() {
        return R.layout.activity_service;
    }

    @Override
    public void createView() {
        mTitleText.setText(getResources().getString(R.string.mine_service));
    }

    /**
     * 打电话
     */
    @OnClick(R.id.frameLayout_phone)
    public void call(){
        // The intent is built before the permission request so the grant callback can start it;
        // ACTION_CALL dials straight away rather than opening the dialer.
        final Intent intent=new Intent(Intent.ACTION_CALL,Uri.parse("tel:" + getResources().getString(R.string.mine_service_phone)));
        // The tips string explains the request to the user, and 0 is the request code passed on
        // with the CALL_PHONE permission.
        performRequestPermissions(getResources().getString(R.string.open_call_permissions_tips), new String[]{Manifest.permission.CALL_PHONE}, 0, new PermissionsResultListener() {
            @Override
            public void onPermissionGranted() {
                startActivity(intent);
            }

            // Denial leaves the screen as it is and places no call.
            @Override
            public void onPermissionDenied() {

            }
        });
    }

    @OnClick(R.id.framelayout_back)
    public void back(){
        finish();
    }
}
