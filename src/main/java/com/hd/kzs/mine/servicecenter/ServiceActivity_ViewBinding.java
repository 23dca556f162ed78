/*
 * Wires ServiceActivity to its layout: it looks up the title text and attaches click handlers that
 * call call() and back(); unbind() later removes them. The constructor fills the activity's field,
 * so the activity must not use mTitleText before binding or after unbind.
 */
package com.hd.kzs.mine.servicecenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hd.kzs.R;

public class ServiceActivity_ViewBinding<T extends ServiceActivity> implements Unbinder {
    protected T target;
    private View phoneView;
    private View backView;

    @UiThread
    public ServiceActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // Throws if the id is missing or the view is not a TextView, so a layout change fails here
        // at once.
        target.mTitleText = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTitleText'", TextView.class);
        view = Utils.findRequiredView(source, R.id.frameLayout_phone, "method 'call'");
        phoneView = view;
        // DebouncingOnClickListener drops a click that arrives while another one is still being
        // handled, so a double tap does not start two calls.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.call();
            }
        });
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
        // A second unbind() call throws, since the first one clears the target at its end.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTitleText = null;

        phoneView.setOnClickListener(null);
        phoneView = null;
        backView.setOnClickListener(null);
        backView = null;

        this.target = null;
    }
}
