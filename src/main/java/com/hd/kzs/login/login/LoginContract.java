/*
 * Pairs the login screen with its presenter. The presenter reads the phone and code from the view
 * and drives its loading, countdown, clickability and navigation. The view triggers login and
 * passes the relogin and token flags.
 */
package com.hd.kzs.login.login;

import com.hd.kzs.common.IBasePresenter;
import com.hd.kzs.common.IBaseView;

public interface LoginContract {

    interface ILoginView extends IBaseView<ILoginPresenter> {
        void push();

        String getPhone();

        String getCode();

        void toWelcomeActivity();

        void countDown();

        void clearPhone();

        void setClickable(boolean is);

        void showLoading();

        void hideLoading();

    }

    interface ILoginPresenter extends IBasePresenter {
        void login();

        void setReLogin(int reLogin);

        void setToken(int token);

    }
}
