/*
 * Connects CooperateActivity to its layout: the constructor stores the title text on the target
 * and wires five views to four target methods, with layout_1 and email both calling copy(). unbind
 * clears the field, detaches all five listeners and drops the target, and it throws if it runs
 * twice.
 */
package com.hd.kzs.mine.cooperate;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hd.kzs.R;

public class CooperateActivity_ViewBinding<T extends CooperateActivity> implements Unbinder {
    protected T target;
    /**
     * Each view field exists only so unbind can find the view again and clear its listener; the
     * target never sees these fields.
     */
    private View backView;
    private View layout1View;
    private View emailView;
    private View cooperateView;
    private View introduceUnitView;

    @UiThread
    public CooperateActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.mTitleText = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTitleText'", TextView.class);
        view = Utils.findRequiredView(source, R.id.layout_back_title, "method 'back'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.back();
            }
        });
        // Two views share copy(), so a change to copy() affects taps on both layout_1 and email.
        view = Utils.findRequiredView(source, R.id.layout_1, "method 'copy'");
        layout1View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.copy();
            }
        });
        view = Utils.findRequiredView(source, R.id.email, "method 'copy'");
        emailView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.copy();
            }
        });
        // The view id says cooperate but the click calls introduceCanteen(); the binding follows
        // the method named here, not the id.
        view = Utils.findRequiredView(source, R.id.layout_cooperate, "method 'introduceCanteen'");
        cooperateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.introduceCanteen();
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_introduce_unit, "method 'introduceUnit'");
        introduceUnitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.introduceUnit();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind finds target null and throws here, before the setOnClickListener calls
        // below would run on view fields already set to null and fail with a NullPointerException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTitleText = null;

        backView.setOnClickListener(null);
        backView = null;
        layout1View.setOnClickListener(null);
        layout1View = null;
        emailView.setOnClickListener(null);
        emailView = null;
        cooperateView.setOnClickListener(null);
        cooperateView = null;
        introduceUnitView.setOnClickListener(null);
        introduceUnitView = null;

        this.target = null;
    }
}
