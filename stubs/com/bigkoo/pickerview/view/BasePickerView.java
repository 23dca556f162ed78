// Stand-in for pickerview 3.x (com.bigkoo.pickerview.view.BasePickerView): a picker panel shown at the
// bottom of the activity's content view, over a dimmed layer. Subclasses put their views into
// contentContainer.
package com.bigkoo.pickerview.view;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bigkoo.pickerview.listener.OnDismissListener;

public class BasePickerView {

    protected Context context;
    /** Where subclasses inflate the picker's own views. */
    protected ViewGroup contentContainer;
    /** The activity's content view the picker is added to. */
    protected ViewGroup decorView;
    /** The dimmed full-screen layer that holds contentContainer. */
    protected ViewGroup rootView;
    /** The view whose click opened the picker, if show(View) was used. */
    protected View clickView;

    protected int bgColor_default = 0x60000000;

    private OnDismissListener onDismissListener;
    private boolean outSideCancelable;

    public BasePickerView(Context context) {
        this.context = context;
    }

    protected void initViews(int bgColor) {
        decorView = ((Activity) context).getWindow().getDecorView().findViewById(android.R.id.content);
        rootView = new FrameLayout(context);
        rootView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        rootView.setBackgroundColor(bgColor);
        contentContainer = new FrameLayout(context);
        contentContainer.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        // Touches on the panel itself never reach the dimmed layer.
        contentContainer.setClickable(true);
        rootView.addView(contentContainer);
        rootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP && outSideCancelable) {
                    dismiss();
                }
                return true;
            }
        });
    }

    protected void initViews() {
        initViews(bgColor_default);
    }

    protected void init() {
    }

    protected void initEvents() {
    }

    public void show(View v) {
        this.clickView = v;
        show();
    }

    /**
     * The layer is added at once with no slide-in animation, and dismiss() removes it at once with
     * no slide-out, where the library animates both.
     */
    public void show() {
        if (isShowing()) {
            return;
        }
        decorView.addView(rootView);
        rootView.requestFocus();
    }

    public boolean isShowing() {
        return rootView != null && rootView.getParent() != null;
    }

    public void dismiss() {
        if (!isShowing()) {
            return;
        }
        decorView.removeView(rootView);
        if (onDismissListener != null) {
            onDismissListener.onDismiss(BasePickerView.this);
        }
    }

    public BasePickerView setOnDismissListener(OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
        return this;
    }

    public void setKeyBackCancelable(boolean isCancelable) {
        rootView.setFocusable(isCancelable);
        rootView.setFocusableInTouchMode(isCancelable);
        rootView.setOnKeyListener(isCancelable ? new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN && isShowing()) {
                    dismiss();
                    return true;
                }
                return false;
            }
        } : null);
    }

    protected BasePickerView setOutSideCancelable(boolean isCancelable) {
        this.outSideCancelable = isCancelable;
        return this;
    }

    public View findViewById(int id) {
        return contentContainer.findViewById(id);
    }
}
