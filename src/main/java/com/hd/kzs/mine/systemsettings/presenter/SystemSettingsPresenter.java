/*
 * Acts on the system-settings screen's commands and reports back to its view. It clears the disk
 * cache, the image memory cache and the stored login state. It also forwards dialog and
 * notification calls to the view unchanged. Each method finishes by calling the view, so the view
 * must be set in the constructor before any call.
 */
package com.hd.kzs.mine.systemsettings.presenter;

import com.hd.kzs.check.shoppingcart.model.ShoppingCartMo;
import com.hd.kzs.mine.mine.model.SigningMo;
import com.hd.kzs.mine.mine.model.UserInfoMo;
import com.hd.kzs.mine.systemsettings.SystemSettingsContract;
import com.hd.kzs.util.common.ActivityUtils;
import com.hd.kzs.util.dataclean.DataClean;
import com.hd.kzs.util.imagefactory.ImageLoader;
import com.hd.kzs.util.sputils.SharedInfo;

import org.greenrobot.eventbus.EventBus;

public class SystemSettingsPresenter implements SystemSettingsContract.ISystemSettingsPresenter {
    private SystemSettingsContract.ISystemSettingsView mISystemSettingsView;
    /**
     * Set only by clearCache; the view is sent a fixed text instead of this value.
     */
    private String mCacheSize;
    public SystemSettingsPresenter(SystemSettingsContract.ISystemSettingsView iSystemSettingsView) {
        mISystemSettingsView = iSystemSettingsView;
    }

    @Override
    public void start() {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void cancelRequests() {

    }

    @Override
    public void messageNotify(boolean isopen) {
        mISystemSettingsView.messageNotify();
    }

    @Override
    public void showClearCacheDialog() {
        mISystemSettingsView.showClearCacheDialog();
    }

    @Override
    public void clearCache() {
        // The context comes from the activity on top of the ActivityUtils stack, not from the
        // view.
        DataClean.clearAllCache(ActivityUtils.peek());
        try {
            // If measuring fails, the trace is printed and the old value is kept; the clear itself
            // is not undone.
            mCacheSize = DataClean.getTotalCacheSize(ActivityUtils.peek());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Cached images in memory are dropped too, so freshly cleared files are not served from
        // memory.
        ImageLoader.clearMemoryCache(ActivityUtils.peek());
        // Reports a fixed "0KB" whatever was measured above.
        mISystemSettingsView.showClearCache("0KB");
    }

    @Override
    public void exitLogin() {
        // Stored user and signing info go first and the cart is emptied. Then the integer 0 is
        // posted on the default EventBus so subscribers can react. The view navigates to login
        // only after the state is gone.
        SharedInfo.getInstance().remove(UserInfoMo.class);//用户信息
        SharedInfo.getInstance().remove(SigningMo.class);//签约信息
        ShoppingCartMo.getInstance().setCanteens(null);//清空购物车数据
        EventBus.getDefault().post(0);
        mISystemSettingsView.exitLogin();
    }
}
