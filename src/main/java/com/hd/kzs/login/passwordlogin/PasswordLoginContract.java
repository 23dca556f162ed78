/*
 * Defines the two roles of the password login screen. The view supplies the phone and password and
 * shows or hides the loading dialog. The presenter sends the login, and the view's push picks the
 * next screen once it succeeds.
 */
package com.hd.kzs.login.passwordlogin;

import com.hd.kzs.common.IBasePresenter;
import com.hd.kzs.common.IBaseView;

public interface PasswordLoginContract {

    interface IPasswordLoginPresenter extends IBasePresenter {
        /**
         * 登入
         */
        void login();

        /**
         * Stores a flag that the presenter compares with Constants.RELOGIN after a successful
         * login; setToken does the same with Constants.TOKEN.
         */
        void setReLogin(int reLogin);

        void setToken(int token);
    }

    interface IPasswordLoginView extends IBaseView<IPasswordLoginPresenter> {
        /**
         * 清除手机
         */
        void clearPhone();

        /**
         * 得到手机号
         */
        String getPhone();

        /**
         * 清除密码
         */
        void clearPassword();

        /**
         * 得到密码
         */
        String getPassword();

        /**
         * 登入页面
         */
        void toWelcomeActivity();

        /**
         * 对话框消失
         */
        void hideLoading();

        /**
         * 对话框显示
         */
        void showLoading();

        void push();
    }
}
