/*
 * Shows a centred payment-password popup holding a GridPasswordView and dims the host activity
 * while it is open. showPopu builds the window once, then toggles it: it shows the popup if hidden
 * and dismisses it if showing. Each call also forces focus onto the grid's inner input and toggles
 * the soft keyboard. It then registers a change listener that passes the password to the caller
 * once six characters are entered. Any dismissal fades the background back.
 */
package com.hd.kzs.util.customview;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.hd.kzs.R;
import com.hd.kzs.common.MyApplication;
import com.jungly.gridpasswordview.GridPasswordView;
import com.jungly.gridpasswordview.imebugfixer.ImeDelBugFixedEditText;

import java.lang.reflect.Field;

public class PayPopuWindow {
    private PopupWindow mPopuWindow;
    private Activity mActivity;
    private GridPasswordView mGridPasswordView;
    public PayPopuWindow(Activity activity) {
        this.mActivity = activity;
    }

    /**
     * The window and close button are created on the first call only. The
     * PayPassInputCompleteListener is re-registered on every call, so the most recent caller
     * receives the password.
     */
    public void showPopu(Context context, View parentView,final PayPassInputCompleteListener payPassInputComplete) {
        if (mPopuWindow == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            View popuView = inflater.inflate(R.layout.popu_pay_layout,null);
            // Width and height come from the x667 and y433 dimensions; true makes the popup
            // focusable so its input can hold keyboard focus.
            mPopuWindow = new PopupWindow(popuView, mActivity.getResources()
                    .getDimensionPixelOffset(R.dimen.x667), mActivity.getResources()
                    .getDimensionPixelOffset(R.dimen.y433), true);
            mPopuWindow.setOutsideTouchable(true);
            mPopuWindow.setBackgroundDrawable(ContextCompat.getDrawable(mActivity,R.drawable.shape_order_detail_popup_bg));
            mPopuWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    showLightWindow(mActivity);
                }
            });
            mGridPasswordView = (GridPasswordView) popuView.findViewById(R.id.gridpassword);
            ImageView iv_close = (ImageView) popuView.findViewById(R.id.iv_close);
            iv_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPopuWindow.dismiss();
                }
            });
        }
        // Calling showPopu while the popup is visible closes it; the dismiss listener then
        // restores brightness.
        if(!mPopuWindow.isShowing()){
            mPopuWindow.showAtLocation(parentView, Gravity.CENTER, 0, 0);
            showDarkWindow(mActivity);
        }else {
            mPopuWindow.dismiss();
        }
        // Runs on both branches above, including right after a dismissal.
        forceInputViewGetFocus();
        if(mGridPasswordView!=null){
            mGridPasswordView.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {
                @Override
                public void onTextChanged(String psw) {
                    // Fires on each change that leaves exactly six characters, for example right
                    // after the sixth digit is typed. onInputFinish is empty, so this is the only
                    // notification.
                    if(psw.length() ==6){
                        if(payPassInputComplete!=null){
                            payPassInputComplete.payPassInputComplete(psw);
                        }
                    }
                }

                @Override
                public void onInputFinish(String psw) {
                }
            });
        }

    }

    /**
     * Does nothing if showPopu never built the window or the window is already hidden.
     */
    public void dissmissPopu(){
        if(mPopuWindow!=null){
            if(mPopuWindow.isShowing()){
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

    public interface PayPassInputCompleteListener{
        void payPassInputComplete(String psw);
    }

    /**
     * 强制输入法获取焦点
     */
    private void forceInputViewGetFocus() {
        Class c = mGridPasswordView.getClass();
        try {
            Field field = c.getDeclaredField("mInputView");
            field.setAccessible(true);
            ImeDelBugFixedEditText mInputView = (ImeDelBugFixedEditText)field.get(mGridPasswordView);
            mInputView.setFocusable(true);
            mInputView.setFocusableInTouchMode(true);
            mInputView.requestFocus();
            InputMethodManager mInputMethodManager = (InputMethodManager) MyApplication.getInstance().getSystemService(Context.INPUT_METHOD_SERVICE);
            mInputMethodManager.toggleSoftInput(1000, InputMethodManager.SHOW_FORCED);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }
}
