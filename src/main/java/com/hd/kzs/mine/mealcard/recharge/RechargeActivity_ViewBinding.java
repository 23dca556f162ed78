/*
 * Binds RechargeActivity's views and click handlers: the constructor looks up each required view
 * in source, stores it in the activity's package-visible fields, and routes clicks through
 * DebouncingOnClickListener to the matching activity method. Views that carry a listener are also
 * kept here so unbind can detach them. unbind clears the fields and listeners, then target, so
 * calling it a second time throws IllegalStateException.
 */
package com.hd.kzs.mine.mealcard.recharge;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hd.kzs.R;

public class RechargeActivity_ViewBinding<T extends RechargeActivity> implements Unbinder {
    protected T target;
    /**
     * Clickable views kept only so unbind can remove their listeners.
     */
    private View money1View;
    private View money2View;
    private View money3View;
    private View money4View;
    private View editMoneyView;
    private View rechargeView;
    private View backView;


    @UiThread
    public RechargeActivity_ViewBinding(final T target, View source) {
        this.target = target;
        // findRequiredViewAsType fails when the id is missing from source, and the quoted text
        // names the field in that error.
        target.mTitleText = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTitleText'", TextView.class);
        // For a view that is both a field and a click target, lookup and cast are separate steps,
        // so the same View is cast into the field, kept here and given the listener.
        View view = Utils.findRequiredView(source, R.id.text_money1, "field 'mMoney1Text' and method 'money1'");
        target.mMoney1Text = Utils.castView(view, R.id.text_money1, "field 'mMoney1Text'", TextView.class);
        this.money1View = view;
        // DebouncingOnClickListener drops a click that arrives while a previous one is still being
        // handled, so a quick double tap runs the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.money1();
            }
        });
        view = Utils.findRequiredView(source, R.id.text_money2, "field 'mMoney2Text' and method 'money2'");
        target.mMoney2Text = Utils.castView(view, R.id.text_money2, "field 'mMoney2Text'", TextView.class);
        this.money2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.money2();
            }
        });
        view = Utils.findRequiredView(source, R.id.text_money3, "field 'mMoney3Text' and method 'money3'");
        target.mMoney3Text = Utils.castView(view, R.id.text_money3, "field 'mMoney3Text'", TextView.class);
        this.money3View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.money3();
            }
        });
        view = Utils.findRequiredView(source, R.id.text_money4, "field 'mMoney4Text' and method 'money4'");
        target.mMoney4Text = Utils.castView(view, R.id.text_money4, "field 'mMoney4Text'", TextView.class);
        this.money4View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.money4();
            }
        });
        view = Utils.findRequiredView(source, R.id.edittext_money, "field 'mMoneyEditText' and method 'editMoney'");
        target.mMoneyEditText = Utils.castView(view, R.id.edittext_money, "field 'mMoneyEditText'", TextView.class);
        this.editMoneyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.editMoney();
            }
        });
        target.mMainRelativeLayout = Utils.findRequiredViewAsType(source, R.id.main, "field 'mMainRelativeLayout'", RelativeLayout.class);
        // text_recharge and framelayout_back have no activity field, so the view is kept only here
        // for unbind.
        view = Utils.findRequiredView(source, R.id.text_recharge, "method 'confirmPay'");
        this.rechargeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.confirmPay();
            }
        });
        view = Utils.findRequiredView(source, R.id.framelayout_back, "method 'back'");
        this.backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.back();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling the activity fields drops its view references; the listeners are removed next so
        // the views stop calling into the activity.
        target.mTitleText = null;
        target.mMoney1Text = null;
        target.mMoney2Text = null;
        target.mMoney3Text = null;
        target.mMoney4Text = null;
        target.mMoneyEditText = null;
        target.mMainRelativeLayout = null;

        this.money1View.setOnClickListener(null);
        this.money1View = null;
        this.money2View.setOnClickListener(null);
        this.money2View = null;
        this.money3View.setOnClickListener(null);
        this.money3View = null;
        this.money4View.setOnClickListener(null);
        this.money4View = null;
        this.editMoneyView.setOnClickListener(null);
        this.editMoneyView = null;
        this.rechargeView.setOnClickListener(null);
        this.rechargeView = null;
        this.backView.setOnClickListener(null);
        this.backView = null;

        this.target = null;
    }
}
