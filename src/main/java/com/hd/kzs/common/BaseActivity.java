/*
 * Base screen for the app that sets up each activity in a fixed order and offers shared helpers.
 * onCreate inflates the subclass layout, records the activity with ActivityUtils, binds views,
 * builds a loading dialog and only then calls createView. Runtime permissions go through
 * performRequestPermissions, which keeps one request code and one listener that
 * onRequestPermissionsResult later matches. Push aliases are sent through a static handler whose
 * callback re-queues timed-out attempts. Umeng page timing is started in onResume and ended in
 * onPause.
 */
package com.hd.kzs.common;

import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.hd.kzs.R;
import com.hd.kzs.util.common.ActivityUtils;
import com.hd.kzs.util.common.JPUSHUtil;
import com.hd.kzs.util.loadingdialog.LoadingDialog;
import com.hd.kzs.util.permission.PermissionsResultListener;
import com.hd.kzs.util.ptrlistener.PtrFrameListener;
import com.umeng.analytics.MobclickAgent;

import java.util.Set;

/**
 * baseActivity中存实现过程中 用到的一些方法：详细见方法注解;
 */
public abstract class BaseActivity extends AppCompatActivity {
    /**
     * Only the latest request is kept: calling performRequestPermissions again before the first
     * result overwrites both fields, and the earlier request's result is then dropped by the code
     * check in onRequestPermissionsResult.
     */
    private PermissionsResultListener mListener;
    private int mRequestCode;
    public PtrFrameListener listener;


    /**
     * Public so subclasses and callers can show or hide it; it is created in onCreate, so it is
     * null until then.
     */
    public LoadingDialog mLoadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind below, which looks up the bound views
        // inside it.
        setContentView(getLayoutId());
        ActivityUtils.push(BaseActivity.this);

        overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_in_to_left);

        ButterKnife.bind(this);
        // Built with this activity as context, so the dialog belongs to this screen.
        mLoadingDialog = new LoadingDialog(BaseActivity.this, getResources().getString(R.string.base_loading_text));

        // Called last so subclass setup sees bound views and a ready mLoadingDialog.
        createView();
    }

    public abstract int getLayoutId();
    public abstract void createView();

    /**
     * 添加请求权限
     */
    public void performRequestPermissions(String desc, String[] permissions, int requestCode, PermissionsResultListener listener) {
        // A null or empty array returns without touching the listener, so neither
        // onPermissionGranted nor onPermissionDenied is called.
        if (permissions == null || permissions.length == 0) {
            return;
        }

        mRequestCode = requestCode;
        mListener = listener;

        // Below API 23 permissions are granted at install time, so the listener is told granted at
        // once.
        if (Build.VERSION.SDK_INT >= 23) {
            // True when at least one permission is still missing; if all are held, the listener
            // hears granted without any prompt.
            if (checkEachSelfPermission(permissions)) {
                requestEachPermissions(desc, permissions, requestCode);
            } else {
                if (mListener != null) {
                    mListener.onPermissionGranted();
                }
            }
        } else {
            if (mListener != null) {
                mListener.onPermissionGranted();
            }
        }

    }

    /**
     * 请求权限
     */
    private void requestEachPermissions(final String desc, final String[] permissions, final int requestCode) {
        // If the system asks for a rationale on any permission, the user first sees the
        // explanation dialog; otherwise the system prompt shows directly.
        if (shouldShowRequestPermissionRationale(permissions)) {
            showRationaleDialog(desc, permissions, requestCode);
        } else {
            ActivityCompat.requestPermissions(this, permissions, requestCode);
        }
    }

    /**
     * 再次提醒请求权限弹窗
     */
    private void showRationaleDialog(final String desc, final String[] permissions, final int requestCode) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(BaseActivity.this);
        // Not cancelable, so back or an outside tap cannot close it; Cancel only dismisses, and
        // the listener then gets neither callback.
        builder.setTitle(getString(R.string.permission_request_dialog_tips))
                .setMessage(desc)
                .setPositiveButton(getResources().getString(R.string.permission_request_dialog_confirm), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
                        ActivityCompat.requestPermissions(BaseActivity.this, permissions, requestCode);
                    }
                })
                .setNegativeButton(getResources().getString(R.string.permission_request_dialog_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
                        paramDialogInterface.dismiss();
                    }
                })
                .setCancelable(false)
                .show();
    }

    /**
     * 是否需要提示
     */
    private boolean shouldShowRequestPermissionRationale(@NonNull String[] permissions) {
        // Stops at the first permission the system flags; with two permissions where only the
        // second was denied earlier, the loop returns true on the second.
        boolean result = false;
        for (String permission : permissions) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                result = true;
                break;
            }
        }
        return result;
    }

    /**
     * 检查权限
     */
    private boolean checkEachSelfPermission(@NonNull String[] grantPermissions) {
        // Returns true on the first permission not yet granted, and the request then covers the
        // whole array, granted ones included.
        boolean result = false;
        for (String permission : grantPermissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                result = true;
                break;
            }
        }
        return result;
    }

    /**
     * 权限请求回调
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results for any other request code are ignored here.
        if (requestCode == mRequestCode) {
            if (checkEachPermissionsGranted(grantResults)) {
                if (mListener != null) {
                    mListener.onPermissionGranted();
                }
            } else {
                if (mListener != null) {
                    mListener.onPermissionDenied();
                }
            }
        }
    }

    /**
     * 校验权限
     */
    private boolean checkEachPermissionsGranted(int[] grantResults) {
        // Every entry must be granted, so one denial among three gives false. An empty array
        // leaves flag true and counts as granted.
        boolean flag = true;
        for (int grantResult : grantResults) {
            if (grantResult != PackageManager.PERMISSION_GRANTED){
                flag = false;
                break;
            }
        }
        return flag;
    }





    /**
     * 关闭时动画
     */
    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish so the closing slide replaces the default exit animation.
        overridePendingTransition(R.anim.slide_out_from_left, R.anim.slide_out_to_right);

    }

    /**
     * 注册别名
     */
    private static final int MSG_SET_ALIAS = 1001;
    private static final String ALIAS_TAG = "LoginAct";
    /**
     * Static, so one handler serves every activity, and retries posted from the callback reach it
     * after the screen that started them is gone.
     */
    private static final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case MSG_SET_ALIAS:
                    Log.d(ALIAS_TAG, "Set alias in handler.");
                    // The application context: after login the screen that set the alias has
                    // finished and the next one may not be created yet, so no activity is live.
                    JPushInterface.setAliasAndTags(MyApplication.getInstance(), (String) msg.obj,
                            null, mAliasCallback);
                    break;

                default:
                    Log.i(ALIAS_TAG, "Unhandled msg - " + msg.what);
            }
        }
    };

    /**
     * Code 0 is success and 6002 a timeout, which re-posts the same alias after 60 * 1000 = 60000
     * ms; this repeats for as long as timeouts continue. Other codes are only logged.
     */
    private static final TagAliasCallback mAliasCallback = new TagAliasCallback() {
        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            String logs ;
            switch (code) {
                case 0:
                    logs = "Set tag and alias success";
                    Log.i(ALIAS_TAG, logs);
                    break;
                case 6002:
                    logs = "Failed to set alias and tags due to timeout. Try again after 60s.";
                    Log.i(ALIAS_TAG, logs);
                    mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_SET_ALIAS, alias), 60 * 1000);
                    break;
                default:
                    logs = "Failed with errorCode = " + code;
                    Log.e(ALIAS_TAG, logs);
            }
        }
    };

    /**
     * 设置别名
     */
    public static boolean setAlias (String alias) {
        // True only means the alias was queued; the outcome arrives later in mAliasCallback. Empty
        // or invalid aliases show a toast on the activity that ActivityUtils.peek returns.
        boolean canSubmit = false;
        if (TextUtils.isEmpty(alias)) {
            Toast.makeText(ActivityUtils.peek(), "别名为空", Toast.LENGTH_SHORT).show();
        } else if (!JPUSHUtil.isValidTagAndAlias(alias)) {
            Toast.makeText(ActivityUtils.peek(), "只能是数字,英文字母和中文", Toast.LENGTH_SHORT).show();
        } else {
            mHandler.sendMessage(mHandler.obtainMessage(MSG_SET_ALIAS, alias));
            canSubmit = true;
        }
        return canSubmit;
    }

    /**
     * 不保存实例状态
     */
    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {

    }

    /**
     * 友盟页面统计
     */
    @Override
    protected void onPause() {
        super.onPause();
        // Ends the page under the class's simple name, which must match the name passed to
        // onPageStart in onResume for Umeng to pair them.
        MobclickAgent.onPause(this);
        MobclickAgent.onPageEnd(this.getClass().getSimpleName());
    }
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        MobclickAgent.onPageStart(this.getClass().getSimpleName());
    }

}
