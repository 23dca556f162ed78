/*
 * Wraps a Dialog that shows a loading layout with one message line; show and close check the host
 * Activity first, so calls after it is finishing or destroyed do nothing.
 */
package com.hd.kzs.util.loadingdialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.hd.kzs.R;

/**
 * 加载中对话框
 */
public class LoadingDialog {

    private Context mContext;
    private Dialog mDialog;

    public LoadingDialog(Context context, String message) {
        this.mContext = context;
        mDialog = new Dialog(context, R.style.MyDialog);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_loading, null);
        TextView messageText = view.findViewById(R.id.tv_loading_message);
        messageText.setText(message);
        mDialog.setContentView(view);
        // The back key cancels the dialog, but taps outside it don't.
        mDialog.setCancelable(true);
        mDialog.setCanceledOnTouchOutside(false);
    }

    public void show() {
        if (isActivityAlive() && !mDialog.isShowing()) {
            mDialog.show();
        }
    }

    /**
     * 未显示或Activity已结束时也可调用
     */
    public void close() {
        if (mDialog.isShowing() && isActivityAlive()) {
            mDialog.dismiss();
        }
    }

    private boolean isActivityAlive() {
        // A non-Activity context has no lifecycle to check, so it always counts as alive.
        if (mContext instanceof Activity) {
            Activity activity = (Activity) mContext;
            return !activity.isFinishing() && !activity.isDestroyed();
        }
        return true;
    }
}
