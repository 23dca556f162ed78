/*
 * Defines the calls the system-settings presenter and its view make to each other, on top of the
 * shared base contracts.
 */
package com.hd.kzs.mine.systemsettings;

import com.hd.kzs.common.IBasePresenter;
import com.hd.kzs.common.IBaseView;

public interface SystemSettingsContract {

    interface ISystemSettingsPresenter extends IBasePresenter {
        /**
         * The view's counterpart below takes no argument, so the flag goes no further than the
         * presenter.
         */
        void messageNotify(boolean isopen);
        void clearCache();
        void exitLogin();
        void showClearCacheDialog();
    }

    interface ISystemSettingsView extends IBaseView<ISystemSettingsPresenter> {
        void messageNotify();
        void showClearCache(String cacheSize);
        void exitLogin();
        void showClearCacheDialog();
    }
}
