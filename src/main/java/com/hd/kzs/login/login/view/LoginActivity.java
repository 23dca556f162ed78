/*
 * Runs the login screen: it reads two int flags from the launching intent, passes whichever one
 * matches its constant to a new LoginFragment as an argument, attaches a LoginPresenter, and puts
 * the fragment into the container. Back presses cancel the SMS-code and login requests by tag.
 * They then exit through ActivityUtils.onExit when either flag matched, and fall back to normal
 * back handling otherwise.
 */
package com.hd.kzs.login.login.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.hd.kzs.R;
import com.hd.kzs.common.BaseActivity;
import com.hd.kzs.common.Constants;
import com.hd.kzs.login.login.presenter.LoginPresenter;
import com.hd.kzs.util.common.ActivityUtils;
import com.hd.kzs.util.retrofitnetwork.RxApiManager;

/**
 * <p>描述 登录界面
 */

public class LoginActivity extends BaseActivity {

    /**
     * Set from the launching intent and left at 0 when the extra is absent; it decides both what
     * the fragment receives and how back behaves.
     */
    private int reLogin;
    private int token;

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void createView() {

        //是否重新登陆过期
        Intent intent = getIntent();
        if (intent != null) {
            reLogin = intent.getIntExtra("reLogin", 0);
            token = intent.getIntExtra("token", 0);
        }

        //隐藏虚拟导航栏
        hideNavigationBar();

        // 创建View
        LoginFragment loginFragment = LoginFragment.newInstance();
        // The branches are exclusive: if both extras match their constants, only reLogin reaches
        // the fragment, though onBackPressed still checks each.
        if (reLogin == Constants.RELOGIN) {
            Bundle bundle = new Bundle();
            bundle.putInt("reLogin", reLogin);
            loginFragment.setArguments(bundle);
        } else if (token == Constants.TOKEN) {
            Bundle bundle = new Bundle();
            bundle.putInt("token", token);
            loginFragment.setArguments(bundle);
        }

        // 创建Presenter
        loginFragment.setPresenter(new LoginPresenter(loginFragment));

        // 加载View
        getSupportFragmentManager().beginTransaction().replace(R.id.container, loginFragment).commit();
    }

    private void hideNavigationBar() {
        View decorView = getWindow().getDecorView();
        int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION; // hide nav bar
        decorView.setSystemUiVisibility(uiOptions);
    }

    @Override
    public void onBackPressed() {
        // Cancels the tagged SMS-code and login requests before leaving, so their results don't
        // arrive after the screen is gone.
        RxApiManager.get().cancel("getSmsCode");
        RxApiManager.get().cancel("login");
        if (reLogin == Constants.RELOGIN) {
            ActivityUtils.onExit();
        } else if (token == Constants.TOKEN) {
            ActivityUtils.onExit();
        } else {
            super.onBackPressed();
        }
    }
}
