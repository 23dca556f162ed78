/*
 * Declares the view and presenter contract for the screen built around UserInfoMo: the presenter
 * drives photo picking, capture and cropping, while the view shows user info and signing money,
 * can hide the signing section and shows a new head image path.
 */
package com.hd.kzs.mine.mine;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.hd.kzs.common.IBasePresenter;
import com.hd.kzs.common.IBaseView;
import com.hd.kzs.mine.mine.model.SigningMo;
import com.hd.kzs.mine.mine.model.UserInfoMo;

public interface MineContract {
    interface IMineView extends IBaseView<IMinePresenter>{
        void setUserInfo(UserInfoMo userInfoMo);
        void setSignHidden();
        void setSingMoney(SigningMo abarrangementBean);
        void setHead(String photoFilePath);
    }

    interface IMinePresenter extends IBasePresenter {

        void pickPhoto(Activity activity);

        void takePhoto(Activity activity);//拍照前的一些准备

        void startPhotoZoom(Fragment fragment, Intent data, boolean isNull);//裁剪前的一些准备

        void cropFinish();//裁剪完成之后的操作

    }
}
