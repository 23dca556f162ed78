/*
 * Defines the pair of roles for setting a login password: the view supplies the phone, the code,
 * both password entries and UI reactions, while the presenter sends the SMS-code and set-password
 * requests.
 */
package com.hd.kzs.login.settingpassword;

import com.hd.kzs.common.IBasePresenter;
import com.hd.kzs.common.IBaseView;

public interface SettingPasswordContract {

    interface ISettingPasswordView extends IBaseView<ISettingPasswordPresenter>{

        String getInputPhone();

        String getInputCode();

        String getPasswordFirst();

        String getPasswordSecond();

        void setClickable(boolean clickable);

        void countDown();

        void finishActivity(int from);
    }

    interface ISettingPasswordPresenter extends IBasePresenter{

        void getCodeHttp();

        void comfireHttp();
    }
}
