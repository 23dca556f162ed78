/*
 * Connects a GetCashActivity to its inflated views. The constructor looks up the title, confirm
 * and balance views by id and stores them in the activity's fields. It also attaches click
 * listeners that forward to sure() and back(). It keeps both clicked views so unbind() can later
 * detach their listeners, clear the activity's fields and drop its own target. Only the first
 * unbind() call succeeds.
 */
package com.hd.kzs.mine.mine.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hd.kzs.R;

public class GetCashActivity_ViewBinding<T extends GetCashActivity> implements Unbinder {
    protected T target;
    /**
     * These fields hold the tv_ok and back views, so unbind() can remove the listeners the
     * constructor set without looking the views up again.
     */
    private View view2131689666;
    private View view2131690187;

    @UiThread
    public GetCashActivity_ViewBinding(final T target, View source) {
        this.target = target;
        target.mTitleText = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTitleText'", TextView.class);
        // One lookup serves both the field and the click handler, so the view is fetched once and
        // then cast to TextView.
        View view = Utils.findRequiredView(source, R.id.tv_ok, "field 'mSureText' and method 'sure'");
        target.mSureText = Utils.castView(view, R.id.tv_ok, "field 'mSureText'", TextView.class);
        view2131689666 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.sure();
            }
        });
        target.mBalanceText = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'mBalanceText'", TextView.class);
        view = Utils.findRequiredView(source, R.id.framelayout_back, "method 'back'");
        view2131690187 = view;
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
        // After the first unbind(), target is null, so a second call throws here and never reaches
        // the already-cleared view fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTitleText = null;
        target.mSureText = null;
        target.mBalanceText = null;

        view2131689666.setOnClickListener(null);
        view2131689666 = null;
        view2131690187.setOnClickListener(null);
        view2131690187 = null;

        this.target = null;
    }
}
