/*
 * Binds the views of an OrderDetailFragment to its fields and wires its back control. The
 * constructor looks up each required view by id in the given root and stores it in the target,
 * while unbind clears those fields and the click listener again. Construction must come before
 * unbind, and unbind may run only once, because a second call finds target already null and
 * throws.
 */
package com.hd.kzs.orders.orderdetail.view;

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
 * Generic over T so any subclass of OrderDetailFragment is bound by the same code.
 */
public class OrderDetailFragment_ViewBinding<T extends OrderDetailFragment> implements Unbinder {
  protected T target;

  /**
   * Holds the back view so unbind can remove its listener, since the local view variable is gone
   * after the constructor.
   */
  private View view2131690187;

  @UiThread
  public OrderDetailFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with the quoted field name in its message when an id is missing
    // or the view has another type, so a layout change that drops or retypes one of these ids
    // breaks binding as soon as the view is created.
    target.mTitleText = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTitleText'", TextView.class);
    target.mMainRelativeLayout = Utils.findRequiredViewAsType(source, R.id.relativelayout_main, "field 'mMainRelativeLayout'", RelativeLayout.class);
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerView.class);
    target.mOrderStatusText = Utils.findRequiredViewAsType(source, R.id.text_order_status, "field 'mOrderStatusText'", TextView.class);
    target.mTextOrderNumber = Utils.findRequiredViewAsType(source, R.id.text_order_number, "field 'mTextOrderNumber'", TextView.class);
    target.mCanteenAddressText = Utils.findRequiredViewAsType(source, R.id.text_canteen_address, "field 'mCanteenAddressText'", TextView.class);
    target.mOperate1Text = Utils.findRequiredViewAsType(source, R.id.text_operate1, "field 'mOperate1Text'", TextView.class);
    target.mOperate2Text = Utils.findRequiredViewAsType(source, R.id.text_operate2, "field 'mOperate2Text'", TextView.class);
    target.mOperate3Text = Utils.findRequiredViewAsType(source, R.id.text_operate3, "field 'mOperate3Text'", TextView.class);
    target.mComplainText = Utils.findRequiredViewAsType(source, R.id.text_complain, "field 'mComplainText'", TextView.class);
    target.mWindowLinearLayout = Utils.findRequiredViewAsType(source, R.id.linearlayout_window, "field 'mWindowLinearLayout'", LinearLayout.class);
    // Looked up as a RelativeLayout despite the field name, so the layout must declare
    // linearlayout_bottom as a RelativeLayout.
    target.mBottomLinearLayout = Utils.findRequiredViewAsType(source, R.id.linearlayout_bottom, "field 'mBottomLinearLayout'", RelativeLayout.class);
    target.mContentLinearLayout = Utils.findRequiredViewAsType(source, R.id.linearlayout_content, "field 'mContentLinearLayout'", LinearLayout.class);
    target.mNetworkLinearLayout = Utils.findRequiredViewAsType(source, R.id.linearlayout_network_unavailable, "field 'mNetworkLinearLayout'", LinearLayout.class);
    target.mReloadBtn = Utils.findRequiredViewAsType(source, R.id.btn_reload, "field 'mReloadBtn'", TextView.class);
    // The back control is bound only for its click and is not stored in any target field.
    view = Utils.findRequiredView(source, R.id.framelayout_back, "method 'back'");
    view2131690187 = view;
    // The debouncing listener filters out rapid repeat clicks before calling back on the target.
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
    // The target reference is the only marker of the bound state, so a null here means unbind
    // already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitleText = null;
    target.mMainRelativeLayout = null;
    target.mRecycler = null;
    target.mOrderStatusText = null;
    target.mTextOrderNumber = null;
    target.mCanteenAddressText = null;
    target.mOperate1Text = null;
    target.mOperate2Text = null;
    target.mOperate3Text = null;
    target.mComplainText = null;
    target.mWindowLinearLayout = null;
    target.mBottomLinearLayout = null;
    target.mContentLinearLayout = null;
    target.mNetworkLinearLayout = null;
    target.mReloadBtn = null;

    // Removing the listener drops the anonymous listener's hold on target, so the view no longer
    // keeps the fragment reachable.
    view2131690187.setOnClickListener(null);
    view2131690187 = null;

    // Cleared last so that a later unbind hits the check above.
    this.target = null;
  }
}
