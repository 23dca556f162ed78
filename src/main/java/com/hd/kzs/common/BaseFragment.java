/*
 * Base fragment that inflates the subclass layout, binds it with ButterKnife, builds a loading
 * dialog and then hands the root view to initView. Permission requests follow the same path as in
 * BaseActivity but use the fragment's own requestPermissions, so the result returns to this
 * fragment's onRequestPermissionsResult. Only one request code and listener are kept at a time.
 * Umeng page timing is reported under the host activity's class name.
 */
package com.hd.kzs.common;

import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.hd.kzs.R;
import com.hd.kzs.util.loadingdialog.LoadingDialog;
import com.hd.kzs.util.permission.PermissionsResultListener;
import com.umeng.analytics.MobclickAgent;

/**
 * 基础的Fragment中存一些实现过程中用到的方法：详见方法注解;
 */
public abstract class BaseFragment extends Fragment {
    private PermissionsResultListener mListener;
    private int mRequestCode;

    /**
     * Kept from onCreateView so onDestroyView can release the bindings; a view recreated later
     * gets a new one.
     */
    private Unbinder mUnbinder;
    protected LoadingDialog mLoadingDialog;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        View root = inflater.inflate(getLayoutId(), container, false);

        mUnbinder = ButterKnife.bind(this, root);
        // Rebuilt on each onCreateView, so it is null before the first view exists.
        mLoadingDialog = new LoadingDialog(getContext(), getString(R.string.base_loading_text));
        // Runs after binding so subclasses can use bound fields and mLoadingDialog.
        initView(root);
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views when the view goes away while the fragment itself may live on,
        // for example in the back stack.
        mUnbinder.unbind();
    }

    public abstract int getLayoutId();
    public abstract void initView(View root);

    /**
     * 请求权限
     */
    protected void performRequestPermissions(String desc, String[] permissions, int requestCode, PermissionsResultListener listener) {
        if (permissions == null || permissions.length == 0) {
            return;
        }

        // Overwrites any pending request; a later result for the older code is then ignored.
        mRequestCode = requestCode;
        mListener = listener;

        // Below API 23 permissions come with installation, so granted is reported at once.
        if (Build.VERSION.SDK_INT >= 23) {
            if (checkEachSelfPermission(permissions)) {
                requestEachPermissions(desc, permissions, requestCode);
            } else {
                if (mListener != null) {
                    Log.i("ysh", "onPermissionGranted1");
                    mListener.onPermissionGranted();
                }
            }
        } else {
            if (mListener != null) {
                Log.i("ysh", "onPermissionGranted2");
                mListener.onPermissionGranted();
            }
        }

    }

    /**
     * 请求权限
     */
    private void requestEachPermissions(final String desc, final String[] permissions, final int requestCode) {
        if (shouldShowRequestPermissionRationale(permissions)) {
            showRationaleDialog(desc, permissions, requestCode);
        } else {
            // The fragment's requestPermissions, unlike ActivityCompat in BaseActivity, routes the
            // result to this fragment.
            requestPermissions(permissions, requestCode);
        }
    }

    /**
     * 再次提醒请求权限弹窗
     */
    private void showRationaleDialog(final String desc, final String[] permissions, final int requestCode) {
        // Needs the fragment attached, since it builds on getActivity(). The dialog is not
        // cancelable, and Cancel leaves the listener uncalled.
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(getString(R.string.permission_request_dialog_tips))
                .setMessage(desc)
                .setPositiveButton(getResources().getString(R.string.permission_request_dialog_confirm), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
                        requestPermissions(permissions, requestCode);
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
        boolean result = false;
        for (String permission : permissions) {
            // Resolves to Fragment's single-permission overload, not this array method, so there
            // is no recursion.
            if (shouldShowRequestPermissionRationale(permission)) {
                result = true;
                break;
            }
        }
        return result;
    }

    /**
     * 检查是否有未授予的权限
     */
    private boolean checkEachSelfPermission(@NonNull String[] grantPermissions) {
        boolean result = false;
        for (String permission : grantPermissions) {
            // True on the first permission that is not granted.
            if (ContextCompat.checkSelfPermission(getActivity(), permission) != PackageManager.PERMISSION_GRANTED) {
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
        // Only the code saved by performRequestPermissions is handled.
        if (requestCode == mRequestCode) {
            if (checkEachPermissionsGranted(grantResults)) {
                if (mListener != null) {
                    Log.i("ysh", "onPermissionGranted3");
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
        // One non-granted entry makes the result false; an empty array counts as granted.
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
     * 友盟页面统计
     */
    @Override
    public void onPause() {
        super.onPause();
        // Logs the host activity's name, so several fragments in one activity report the same
        // page.
        MobclickAgent.onPageEnd(getActivity().getClass().getSimpleName());
    }
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getActivity().getClass().getSimpleName());
    }
}
