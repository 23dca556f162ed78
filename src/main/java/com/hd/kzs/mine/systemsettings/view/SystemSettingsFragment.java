/*
 * Runs the system-settings screen. On setup it shows the disk cache size, the push-notification
 * switch state and the app version. Taps toggle push, open the agreement or about pages, check for
 * updates, or confirm cache clearing and logout. Cache clearing and logout go through the
 * presenter, which calls back into showClearCache or exitLogin. Views are bound by ButterKnife,
 * and setPresenter must run before any tap.
 */
package com.hd.kzs.mine.systemsettings.view;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.hd.kzs.R;
import com.hd.kzs.common.BaseFragment;
import com.hd.kzs.common.Constants;
import com.hd.kzs.common.MyApplication;
import com.hd.kzs.common.WebViewActivity;
import com.hd.kzs.common.model.VersionMo;
import com.hd.kzs.login.login.view.LoginActivity;
import com.hd.kzs.mine.systemsettings.SystemSettingsContract;
import com.hd.kzs.util.common.ActivityUtils;
import com.hd.kzs.util.common.TelephoneUtil;
import com.hd.kzs.util.common.VersionCheckUtil;
import com.hd.kzs.util.dataclean.DataClean;
import com.hd.kzs.util.dialog.CustomDialog;
import com.hd.kzs.util.download.DownloadUtil;
import com.hd.kzs.util.retrofitnetwork.NetWork;
import com.hd.kzs.util.sputils.SPUtil;

public class SystemSettingsFragment extends BaseFragment implements SystemSettingsContract.ISystemSettingsView {

    @BindView(R.id.text_title)
    TextView mTitleText;

    @BindView(R.id.iv_nitification)
    ImageView ivNotification;

    @BindView(R.id.text_cache_size)
    TextView mCacheSizeText;

    @BindView(R.id.text_version_name)
    TextView mVersionNameText;

    /**
     * Set from outside through setPresenter; every tap that reaches the presenter depends on it.
     */
    private SystemSettingsContract.ISystemSettingsPresenter mPresenter;

    /**
     * Stays null if measuring the cache size throws, and the text then shows that null.
     */
    private String mCacheSize;

    public static SystemSettingsFragment newInstance() {
        return new SystemSettingsFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_system_settings;
    }

    @Override
    public void initView(View view) {
        mTitleText.setText("系统设置");
        try {
            mCacheSize = DataClean.getTotalCacheSize(ActivityUtils.peek());
        } catch (Exception e) {
            e.printStackTrace();
        }
        mCacheSizeText.setText(mCacheSize);
        // A missing "isopen" key counts as on, so push shows enabled on first run.
        boolean isOpen = SPUtil.getBoolean("isopen", true);
        if (isOpen) {
            ivNotification.setSelected(true);
        } else {
            ivNotification.setSelected(false);
        }
        // A null or empty version leaves the text blank. If DownloadUtil.HAS_NEW_VERSION is set, a
        // version of 1.2.0 shows as "可更新(当前版本V1.2.0)"; otherwise it shows as "V1.2.0".
        String  version = TelephoneUtil.getCanonicalVersionName();
        if (version == null || TextUtils.isEmpty(version)) {
            mVersionNameText.setText("");
        } else {
            if (DownloadUtil.HAS_NEW_VERSION) {
                mVersionNameText.setText("可更新(当前版本V" + version + ")");
            } else {
                mVersionNameText.setText("V" + version);
            }
        }
    }

    @OnClick(R.id.relativelayout_message_notify)
    public void messagesNotify() {
        // The icon's selected state is the current switch value. Each tap flips it, saves the new
        // value under "isopen" and stops or resumes JPush to match.
        if (ivNotification.isSelected()) {
            //申请取消push
            ivNotification.setSelected(false);
            SPUtil.setValue("isopen", false);
            JPushInterface.stopPush(MyApplication.getInstance());
        } else {
            ivNotification.setSelected(true);
            SPUtil.setValue("isopen", true);
            JPushInterface.resumePush(MyApplication.getInstance());
        }
        // The presenter is always passed false, whichever way the switch was turned.
        boolean isOpen = false;
        mPresenter.messageNotify(isOpen);
    }

    @OnClick(R.id.relativelayout_clear_cache)
    public void clearCaches() {
        // The presenter calls straight back into showClearCacheDialog below.
        mPresenter.showClearCacheDialog();
    }


    @OnClick(R.id.relativelayout_agreement)
    public void agreement() {
        Intent intent = new Intent();
        intent.putExtra("flag", Constants.WEBVIEW_AGREEMENT);
        // The page address is built on the network base URL, with the "flag" extra telling
        // WebViewActivity which page this is.
        intent.putExtra("url", NetWork.BASE_URL + "static/service.html");//用户协议地址
        ActivityUtils.push(getActivity(), WebViewActivity.class,intent);
    }

    @OnClick(R.id.relativelayout_about_us)
    public void aboutUs() {
        Intent intent = new Intent();
        intent.putExtra("flag", Constants.WEBVIEW_ABOUT_US);//关于我们
        intent.putExtra("url", NetWork.BASE_URL + "static/about.html");//关于我们地址
        ActivityUtils.push(getActivity(), WebViewActivity.class,intent);
    }

    @OnClick(R.id.relativelayout_version_name)
    public void version() {
        // The callback picks the path: no update does nothing, while a forced or normal update
        // hands the file path to DownloadUtil.
        VersionCheckUtil.getInstance().versionCheck(getContext(), true, new VersionCheckUtil.UpdateTypeListener() {
            @Override
            public void noUpdate() {

            }

            @Override
            public void forceUpdate(VersionMo versionMo) {
                // The cast needs this fragment to be hosted by SystemSettingsActivity; any other
                // host throws ClassCastException.
                DownloadUtil.getInstance().forceUpdate((SystemSettingsActivity) getActivity(), versionMo.getFilePath(), true);

            }

            @Override
            public void normalUpdate(VersionMo versionMo) {
                // Cancelling a normal update does nothing here.
                DownloadUtil.getInstance().normalUpdate((SystemSettingsActivity) getActivity(), versionMo.getFilePath(), versionMo, new DownloadUtil.CancelUpdateListener() {
                    @Override
                    public void cancelUpdate() {

                    }
                });
            }
        });
    }

    @OnClick(R.id.text_exit)
    public void exit() {
        final CustomDialog.Builder builder = new CustomDialog.Builder(getActivity());
        builder.setTitle("退出登录");
        builder.setMessage("您确定要退出登录吗？");
        // "是" (yes) sits on the negative button and "否" (no) on the positive one. Only yes reaches
        // the presenter's logout.
        builder.setNegativeButton("是",new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                mPresenter.exitLogin();
            }
        });

        builder.setPositiveButton("否",new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.create().show();
    }

    @OnClick(R.id.framelayout_back)
    public void back() {
        // Finishes the host activity, not just the fragment.
        getActivity().finish();
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showLoading(int eventId) {

    }

    @Override
    public void hideLoading(int eventId) {

    }

    @Override
    public void setPresenter(SystemSettingsContract.ISystemSettingsPresenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void messageNotify() {

    }

    @Override
    public void showClearCache(String cacheSize) {
        // Called by the presenter after clearing, with the text to show.
        mCacheSizeText.setText(cacheSize);
    }

    /**
     * Called by the presenter after stored login state is cleared. The JPush alias is removed,
     * then LoginActivity opens with the RELOGIN extra; this activity is not finished here.
     */
    @Override
    public void exitLogin() {
        /**删除极光推送的别名*/
        JPushInterface.setAlias(MyApplication.getInstance(), null, null);
        Intent intent=new Intent();
        intent.putExtra("reLogin",Constants.RELOGIN);
        ActivityUtils.push(getActivity(), LoginActivity.class,intent);
    }

    @Override
    public void showClearCacheDialog() {
        // Same button layout as the logout dialog: yes on the negative button runs the presenter's
        // clearCache, no just closes.
        CustomDialog.Builder builder = new CustomDialog.Builder(getActivity());
        builder.setTitle("清除缓存");
        builder.setMessage("您确定要清除缓存吗？");
        builder.setNegativeButton("是",new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                mPresenter.clearCache();
            }
        });

        builder.setPositiveButton("否",new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.create().show();
    }
}
