/*
 * Shows a centred popup with two certification choices and dims the host activity while it is
 * open. showPopu builds the window once and wires its buttons. showAtLocation displays it and
 * starts the dimming animation. Dismissal by any route (cancel button, outside touch or
 * dissmissPopu) runs the dismiss listener, which fades the window back and calls the isDisMiss
 * callback. showPopu must run before showAtLocation, because mPopuWindow is only created there.
 */
package com.hd.kzs.util.customview;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import com.hd.kzs.R;

public class CertificationPopupWindow {
    private Activity mActivity;
    private PopupWindow mPopuWindow;
    public CertificationPopupWindow(Activity activity) {
        this.mActivity = activity;
    }

    /**
     * Builds the popup on the first call only. Later calls keep the window and the listener and
     * diss from that first call, so new arguments have no effect. parentView is not used here.
     */
    public void showPopu(Context context, View parentView,final CertificationListener listener, final isDisMiss diss) {
        if (mPopuWindow == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            View popuView = inflater.inflate(R.layout.popup_certification,null);
            // Width comes from the x667 dimension and height wraps the content; the final false
            // makes the popup non-focusable.
            mPopuWindow = new PopupWindow(popuView, mActivity.getResources()
                    .getDimensionPixelOffset(R.dimen.x667),
                    WindowManager.LayoutParams.WRAP_CONTENT, false);
            mPopuWindow.setOutsideTouchable(true);
            // White with alpha set to 0, so the window has a background drawable that shows no
            // colour.
            ColorDrawable dw = new ColorDrawable(0xffffffff);
            dw.setAlpha(0);
            mPopuWindow.setBackgroundDrawable(dw);
            //设置退出
            FrameLayout cancel = (FrameLayout) popuView.findViewById(R.id.framelayout_cancel);
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPopuWindow.dismiss();
                }
            });
            // Each dismissal restores brightness and then calls diss.onDiss. diss is called
            // without a null check, so callers must pass one.
            mPopuWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    Log.e("onDismiss","onDismiss");
                    showLightWindow(mActivity);
                    diss.onDiss();
                }
            });

            // When listener is null, taps on the two choices do nothing. Neither tap dismisses the
            // popup by itself.
            popuView.findViewById(R.id.framelayout_company).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(listener!=null){
                        listener.company();
                    }
                }
            });
            popuView.findViewById(R.id.framelayout_canteen).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(listener!=null){
                        listener.canteen();
                    }
                }
            });
        }

    }

    public void showAtLocation(View parentView) {
        // The isShowing guard stops a repeated call from showing the window twice or restarting
        // the dim animation.
        if (!mPopuWindow.isShowing()) {

            mPopuWindow.showAtLocation(parentView, Gravity.CENTER, 0, 0);
            showDarkWindow(mActivity);
        }
    }

    public void dissmissPopu() {
        if (mPopuWindow != null) {
            if (mPopuWindow.isShowing()) {
                mPopuWindow.dismiss();
            }
        }
    }
    /**
     * 使背景变暗
     *
     * @param activity
     */
    private void showDarkWindow(final Activity activity) {
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(1.0f, 0.5f);
        valueAnimator.setDuration(500);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float zoomValue = (float) animation.getAnimatedValue();
                WindowManager.LayoutParams layoutParams = activity.getWindow().getAttributes();
                layoutParams.alpha = zoomValue;
                activity.getWindow().setAttributes(layoutParams);
            }
        });
        valueAnimator.start();
    }
    /**
     * 使背景变亮
     *
     * @param activity
     */
    private void showLightWindow(final Activity activity) {
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0.5f, 1.0f);
        valueAnimator.setDuration(500);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float zoomValue = (float) animation.getAnimatedValue();
                WindowManager.LayoutParams layoutParams = activity.getWindow().getAttributes();
                layoutParams.alpha = zoomValue;
                activity.getWindow().setAttributes(layoutParams);
            }
        });
        valueAnimator.start();
    }



    public interface CertificationListener{
        void company();
        void canteen();
    }
    public interface isDisMiss{
        void onDiss();
    }
}
