/*
 * Connects BindPhoneActivity to its layout: the constructor stores the title text on the target
 * and routes clicks on the back frame to target.back(), and unbind clears the field and the
 * listener. A second call to unbind throws, because the first one sets target to null.
 */
package com.hd.kzs.mine.bindphone;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hd.kzs.R;

public class BindPhoneActivity_ViewBinding<T extends BindPhoneActivity> implements Unbinder {
    protected T target;
    /**
     * Held only so unbind can detach the back listener; without that step, the listener, which
     * captures target, would keep the activity reachable through the view.
     */
    private View backView;

    @UiThread
    public BindPhoneActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.mTitleText = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTitleText'", TextView.class);
        view = Utils.findRequiredView(source, R.id.framelayout_back, "method 'back'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.back();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTitleText = null;

        backView.setOnClickListener(null);
        backView = null;

        this.target = null;
    }
}
