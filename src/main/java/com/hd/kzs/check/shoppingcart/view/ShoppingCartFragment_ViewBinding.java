/*
 * Connects ShoppingCartFragment's annotated fields and click methods to the views of its layout.
 * The constructor finds every view in source, writes it into the fragment's fields and installs
 * click listeners that call clear, hiddenTitle, goOrder and goCheck. The clickable views are kept
 * here only so that unbind can detach their listeners. unbind nulls the fragment's view fields,
 * removes the listeners and throws if it is called a second time.
 */
package com.hd.kzs.check.shoppingcart.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hd.kzs.R;

/**
 * ShoppingCartFragment的ButterKnife绑定包
 */
public class ShoppingCartFragment_ViewBinding<T extends ShoppingCartFragment> implements Unbinder {
  /**
   * Becomes null after unbind, which marks the binding as cleared.
   */
  protected T target;

  /**
   * Kept only so unbind can remove this view's listener; the same holds for the three view fields
   * below.
   */
  private View clearView;

  private View hiddenTitleView;

  private View goOrderView;

  private View goCheckView;

  @UiThread
  public ShoppingCartFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if source lacks the id or the view has another type. The
    // quoted text names the field in that error.
    target.mTitleText = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTitleText'", TextView.class);
    // text_clear both fills mClearText and triggers clear, so one lookup serves both.
    view = Utils.findRequiredView(source, R.id.text_clear, "field 'mClearText' and method 'clear'");
    target.mClearText = Utils.castView(view, R.id.text_clear, "field 'mClearText'", TextView.class);
    clearView = view;
    // DebouncingOnClickListener ignores a click that follows a handled click too closely, so a
    // quick double tap runs clear once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clear();
      }
    });
    target.mReduceLinearLayout = Utils.findRequiredViewAsType(source, R.id.ll_title_reduce, "field 'mReduceLinearLayout'", LinearLayout.class);
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerView.class);
    target.mEmptyLinearLayout = Utils.findRequiredViewAsType(source, R.id.linearlayout_empty, "field 'mEmptyLinearLayout'", LinearLayout.class);
    target.mBottomRelativeLayout = Utils.findRequiredViewAsType(source, R.id.relativelayout_bottom, "field 'mBottomRelativeLayout'", RelativeLayout.class);
    target.mTotalMoneyText = Utils.findRequiredViewAsType(source, R.id.text_total_money, "field 'mTotalMoneyText'", TextView.class);
    target.mAmountText = Utils.findRequiredViewAsType(source, R.id.text_amount, "field 'mAmountText'", TextView.class);
    // iv_title_del has no field here, only the click that calls hiddenTitle.
    view = Utils.findRequiredView(source, R.id.iv_title_del, "method 'hiddenTitle'");
    hiddenTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.hiddenTitle();
      }
    });
    view = Utils.findRequiredView(source, R.id.text_go_order, "method 'goOrder'");
    goOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goOrder();
      }
    });
    view = Utils.findRequiredView(source, R.id.text_go_check, "method 'goCheck'");
    goCheckView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goCheck();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here instead of working on fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling these fields means the fragment no longer holds references to the bound views.
    target.mTitleText = null;
    target.mClearText = null;
    target.mReduceLinearLayout = null;
    target.mRecycler = null;
    target.mEmptyLinearLayout = null;
    target.mBottomRelativeLayout = null;
    target.mTotalMoneyText = null;
    target.mAmountText = null;

    // Each listener is removed before its reference is dropped, so the view no longer calls into
    // the fragment.
    clearView.setOnClickListener(null);
    clearView = null;
    hiddenTitleView.setOnClickListener(null);
    hiddenTitleView = null;
    goOrderView.setOnClickListener(null);
    goOrderView = null;
    goCheckView.setOnClickListener(null);
    goCheckView = null;

    this.target = null;
  }
}
