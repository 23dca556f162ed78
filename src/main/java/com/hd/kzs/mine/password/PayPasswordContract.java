/*
 * Defines what the pay-password screen and its presenter exchange: the view supplies the code and
 * both password entries and reacts to results, while the presenter sends the two requests.
 */
package com.hd.kzs.mine.password;

import com.hd.kzs.common.IBasePresenter;
import com.hd.kzs.common.IBaseView;

public interface PayPasswordContract {
    interface IPayPasswordView extends IBaseView<IPayPasswordPresenter>{

        void countDown();

        void finishActivity();

        String getInputCode();

        String getPasswordFirst();

        String getPasswordSecond();

        void setClickable(boolean isClickable);
    }

    interface IPayPasswordPresenter extends IBasePresenter{

        void getCodeHttp();

        void comfireHttp();
    }
}
