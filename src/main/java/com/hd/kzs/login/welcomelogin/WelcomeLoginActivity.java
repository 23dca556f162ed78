/*
 * Welcome screen that lets the user either start authentication or go to the main screen; on
 * creation it shows or hides a package banner according to global flags in Constants.
 */
package com.hd.kzs.login.welcomelogin;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hd.kzs.R;
import com.hd.kzs.common.BaseActivity;
import com.hd.kzs.common.Constants;
import com.hd.kzs.common.MainActivity;
import com.hd.kzs.mine.authentication.view.AuthenticateActivity;
import com.hd.kzs.mine.mine.model.UserInfoMo;
import com.hd.kzs.util.common.ActivityUtils;
import com.hd.kzs.util.sputils.SharedInfo;

/*
   Description: 欢迎页面
 */
public class WelcomeLoginActivity extends BaseActivity {
    @BindView(R.id.text_title)
    TextView text_title;
    @BindView(R.id.tv_package)
    TextView tv_package;

    @Override
    public int getLayoutId() {
        return R.layout.activity_welcome_login;
    }

    @Override
    public void createView() {
        UserInfoMo userInfoMo = SharedInfo.getInstance().getValue(UserInfoMo.class);
        // Only the value 1 shows the banner; its text is replaced only when showPackageTitle is
        // non-empty, otherwise the layout's text stays.
        if (Constants.isShowPackage == 1) {
            tv_package.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(Constants.showPackageTitle)) {
                tv_package.setText(Constants.showPackageTitle);
            }
        } else {
            tv_package.setVisibility(View.GONE);
        }
    }


    /**
     * 去认证
     */
    @OnClick(R.id.tv_certificate)
    public void certificate() {
        // Opens the company, work-ID and real-name authentication flow on top of this screen.
        ActivityUtils.push(this, AuthenticateActivity.class);
    }

    /**
     * 进入首页
     */
    @OnClick(R.id.btn_go)
    public void go(){
        // Sends the same "flag"="go" extra the splash uses for MainActivity; this screen is not
        // finished, so it stays in the back stack.
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("flag", "go");
        startActivity(intent);
    }
}
