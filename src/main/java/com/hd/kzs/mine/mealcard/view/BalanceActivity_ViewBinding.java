/*
 * Connects BalanceActivity to its layout: the constructor looks up seven views and stores them in
 * the activity's package-visible fields, then attaches click handlers for recharge, cash
 * withdrawal and back. unbind() undoes both steps and nulls the target, so it may run only once.
 * The activity's bound fields are null before the constructor runs and after unbind, so code that
 * touches them must run between the two.
 */
package com.hd.kzs.mine.mealcard.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hd.kzs.R;
import com.hd.kzs.util.customview.EmptyRecyclerView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class BalanceActivity_ViewBinding<T extends BalanceActivity> implements Unbinder {
    /**
     * Kept so unbind() can null the same activity's fields; it is itself set to null at the end of
     * unbind.
     */
    protected T target;
    /**
     * The clickable views are held so unbind() can remove their listeners later.
     */
    private View rechargeView;
    private View getCashView;
    private View backView;

    @UiThread
    public BalanceActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing from the layout or the view has a
        // different type, so a layout change fails here at once.
        target.mTitleText = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTitleText'", TextView.class);
        target.mBalanceText = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'mBalanceText'", TextView.class);
        target.mYearRecycler = Utils.findRequiredViewAsType(source, R.id.yearRecycler, "field 'mYearRecycler'", RecyclerView.class);
        // Typed as EmptyRecyclerView, so the layout must declare that class for this id or the
        // lookup throws.
        target.mRecordRecycler = Utils.findRequiredViewAsType(source, R.id.recordRecycler, "field 'mRecordRecycler'", EmptyRecyclerView.class);
        target.mPtrFrame = Utils.findRequiredViewAsType(source, R.id.ptrFrameLayout, "field 'mPtrFrame'", PtrClassicFrameLayout.class);
        // Looked up without a type check, as the activity only needs a plain View to hand to
        // setEmptyView.
        target.mEmptyView = Utils.findRequiredView(source, R.id.empty_view, "field 'mEmptyView'");
        target.mEmptyText = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'mEmptyText'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_recharge, "method 'recharge'");
        rechargeView = view;
        // Each handler calls straight into the activity method named in the lookup message;
        // DebouncingOnClickListener ignores a tap that arrives while another click is still being
        // handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.recharge();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_get_cash, "method 'getCash'");
        getCashView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.getCash();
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
        // Guards against a second unbind(): target is already null once the first call has
        // finished.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTitleText = null;
        target.mBalanceText = null;
        target.mYearRecycler = null;
        target.mRecordRecycler = null;
        target.mPtrFrame = null;
        target.mEmptyView = null;
        target.mEmptyText = null;

        // Removing the listeners drops the anonymous classes' references to the activity, which
        // the views would otherwise keep reachable.
        rechargeView.setOnClickListener(null);
        rechargeView = null;
        getCashView.setOnClickListener(null);
        getCashView = null;
        backView.setOnClickListener(null);
        backView = null;

        this.target = null;
    }
}
