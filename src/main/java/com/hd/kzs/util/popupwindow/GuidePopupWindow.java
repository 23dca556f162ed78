/*
 * Shows a full-screen guide popup over a dimmed activity and restores the window's brightness when
 * the popup closes. showPopupWindow stores the activity, starts the dimming, offsets the guide
 * content by top less the status bar height, and shows the popup. Tapping tv_know, like any other
 * dismissal, runs the dismiss listener, which brightens the window and then calls the optional
 * PopupDismissListener.
 */
package com.hd.kzs.util.popupwindow;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.hd.kzs.R;

/**
 * 取餐指南弹窗
 */
public class GuidePopupWindow {
    /**
     * Writes the interpolated alpha into the window attributes on every frame, dimming the whole
     * activity window over 500 ms.
     */
    private void showDarkWindow(final Activity activity) {
        //窗口从不透明（alpha为1.0）渐变到半透明（alpha为0.5）
        ValueAnimator animator = ValueAnimator.ofFloat(1.0f, 0.5f);
        animator.setDuration(500);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float alpha = (float) animation.getAnimatedValue();
                WindowManager.LayoutParams params = activity.getWindow().getAttributes();
                params.alpha = alpha;
                activity.getWindow().setAttributes(params);
            }
        });
        animator.start();
    }

    /**
     * Always starts from 0.5, whatever alpha the dimming animation had reached.
     */
    private void showLightWindow(final Activity activity) {
        //窗口从半透明（alpha为0.5）渐变到不透明（alpha为1.0）
        ValueAnimator animator = ValueAnimator.ofFloat(0.5f, 1.0f);
        animator.setDuration(500);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float alpha = (float) animation.getAnimatedValue();
                WindowManager.LayoutParams params = activity.getWindow().getAttributes();
                params.alpha = alpha;
                activity.getWindow().setAttributes(params);
            }
        });
        animator.start();
    }

    Activity activity;

    public void showPopupWindow(final Activity activity, final View main, final int top) {
        this.activity = activity;
        //窗口变暗
        showDarkWindow(activity);
        //显示popupwindow
        final View root = LayoutInflater.from(activity).inflate(R.layout.popup_guide_layout, null);
        // MATCH_PARENT in both directions makes the popup cover the window; being focusable with a
        // background drawable set lets the back key dismiss it.
        popupWindow = new PopupWindow(root, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);//设置为true才能获取焦点
        TextView tv_know = (TextView) root.findViewById(R.id.tv_know);
        tv_know.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                Log.e("onDismiss", "onDismiss");
                showLightWindow(activity);
                // The listener is read at dismiss time, so one set after the popup is shown is
                // still called.
                if (dismissListener != null) {
                    dismissListener.afterDismiss();
                }
            }
        });

        LinearLayout mLlControlContent = (LinearLayout) root.findViewById(R.id.ll_control_content);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mLlControlContent.getLayoutParams();
        // Example: top 400 with a 63 px status bar gives the content block a top margin of 337 px.
        params.setMargins(0, top - getStatusBarHeight(), 0, 0);
        mLlControlContent.setLayoutParams(params);
        LinearLayout layout = (LinearLayout) root.findViewById(R.id.ll_guide);
        popupWindow.showAtLocation(main, Gravity.CENTER, 0, 0);
    }


    /**
     * 获取状态栏高度
     */
    public int getStatusBarHeight() {
        // Looks up the platform dimen status_bar_height by name and returns 0 when no such id
        // exists, leaving the margin equal to top. It needs activity, which showPopupWindow
        // assigns before calling it.
        int result = 0;
        int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = activity.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * Kept as a field, so the click and dismiss listeners use the instance created by the latest
     * showPopupWindow call.
     */
    PopupWindow popupWindow;

    public void setDismissListener(PopupDismissListener onDismissListener) {
        dismissListener = onDismissListener;
    }

    PopupDismissListener dismissListener;

    public interface PopupDismissListener {
        public void afterDismiss();
    }

}
