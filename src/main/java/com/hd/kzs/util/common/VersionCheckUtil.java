/*
 * Asks the server whether a newer app build exists and reports the answer through a callback.
 * versionCheck reads the installed version from TelephoneUtil and the signed-in user from
 * SharedInfo. It sends them on an IO thread and handles the reply on the main thread. The reply's
 * isForceUpdate value picks one UpdateTypeListener method and also sets the shared
 * DownloadUtil.HAS_NEW_VERSION flag.
 */
package com.hd.kzs.util.common;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.hd.kzs.common.model.VersionCheckParams;
import com.hd.kzs.common.model.VersionMo;
import com.hd.kzs.mine.mine.model.UserInfoMo;
import com.hd.kzs.util.download.DownloadUtil;
import com.hd.kzs.util.retrofitnetwork.BaseSubscriber;
import com.hd.kzs.util.retrofitnetwork.HttpFunc;
import com.hd.kzs.util.retrofitnetwork.NetWork;
import com.hd.kzs.util.sputils.SharedInfo;
import com.hd.kzs.util.toast.Toast;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class VersionCheckUtil {
    /**
     * Created lazily on the first getInstance call, then returned on every later call.
     */
    static VersionCheckUtil versionCheckUtil;
    String versionName = "";
    int versionCode;
    public static VersionCheckUtil getInstance() {
        if (versionCheckUtil == null) {
            versionCheckUtil = new VersionCheckUtil();
        }
        return versionCheckUtil;
    }

    /**
     * 版本检查
     */
    public void versionCheck(Context context, boolean isToast,final UpdateTypeListener updateTypeListener) {
        versionCode = TelephoneUtil.getVersionCode();
        versionName = TelephoneUtil.getVersionName();
        UserInfoMo userInfoMo = SharedInfo.getInstance().getValue(UserInfoMo.class);

        VersionCheckParams versionCheckParams = new VersionCheckParams();
        // id carries the numeric version code and version carries the version name; type and patch
        // are fixed at 1 and 0 on every request.
        versionCheckParams.setId(versionCode);
        versionCheckParams.setUserId(userInfoMo.getId());
        versionCheckParams.setUserToken(userInfoMo.getUserToken());
        versionCheckParams.setType(1);
        versionCheckParams.setVersion(versionName);
        versionCheckParams.setMobilephone(userInfoMo.getMobilephone());
        versionCheckParams.setPatch(Integer.valueOf(0));
        // subscribeOn runs the request on the IO scheduler, and observeOn moves the mapping and
        // callbacks to the main thread, where the Toast is shown. HttpFunc turns the raw response
        // into a VersionMo. The request's JSON is handed to BaseSubscriber along with the
        // listener.
        NetWork.getApi().versionCheck(versionCheckParams)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .map(new HttpFunc<VersionMo>())
                .subscribe(new BaseSubscriber<>(new BaseSubscriber.SubscriberSuccessListener<VersionMo>() {

                    @Override
                    public void onSuccess(VersionMo versionMo) {
                        // A null body calls no listener and leaves HAS_NEW_VERSION unchanged.
                        if (versionMo != null) {
                            // 0 selects an optional update and 1 a forced one. Any other value,
                            // for example 2, is treated as already up to date.
                            if (versionMo.getIsForceUpdate() == 0) {
                                DownloadUtil.HAS_NEW_VERSION = true;
                                if (updateTypeListener != null) {
                                    updateTypeListener.normalUpdate(versionMo);
                                }
                            } else if (versionMo.getIsForceUpdate() == 1) {
                                DownloadUtil.HAS_NEW_VERSION = true;
                                if (updateTypeListener != null) {
                                    updateTypeListener.forceUpdate(versionMo);
                                }
                            } else {
                                DownloadUtil.HAS_NEW_VERSION = false;
                                // The toast appears only when isToast is true, but the listener
                                // gets noUpdate either way.
                                if(isToast){
                                    Toast.showToast("当前是最新版");
                                }
                                if (updateTypeListener != null) {
                                    updateTypeListener.noUpdate();
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        // A failed request also ends in noUpdate, and HAS_NEW_VERSION keeps its
                        // previous value.
                        Log.e("版本检查错误", String.valueOf(e.getMessage()), e);
                        if (updateTypeListener != null) {
                            updateTypeListener.noUpdate();
                        }
                    }
                }, new Gson().toJson(versionCheckParams)));

    }

    public interface UpdateTypeListener {
        void noUpdate();

        void forceUpdate(VersionMo versionMo);

        void normalUpdate(VersionMo versionMo);
    }
}
