/*
 * Wires ComplainActivity's views and clicks from a root view. It looks up the title, sure button,
 * picture grid and two input fields by id and stores them in the activity's fields, then connects
 * the sure and back views to sure() and back() through debouncing click listeners. unbind reverses
 * this by nulling the fields and removing the listeners.
 */
package com.hd.kzs.orders.complain.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hd.kzs.R;

public class ComplainActivity_ViewBinding<T extends ComplainActivity> implements Unbinder {
  protected T target;

  /**
   * The sure and back views are kept in these two fields only so that unbind can remove their
   * click listeners.
   */
  private View view2131689644;

  private View view2131690187;

  @UiThread
  public ComplainActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mTitleText = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTitleText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_sure, "field 'mSureText' and method 'sure'");
    target.mSureText = Utils.castView(view, R.id.tv_sure, "field 'mSureText'", TextView.class);
    view2131689644 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sure();
      }
    });
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.picRecycler, "field 'mRecycler'", RecyclerView.class);
    target.mPhoneEdt = Utils.findRequiredViewAsType(source, R.id.edt_phone, "field 'mPhoneEdt'", TextView.class);
    target.mReasonEdt = Utils.findRequiredViewAsType(source, R.id.edt_reason, "field 'mReasonEdt'", TextView.class);
    // The back view is required but is not stored in the activity; only its click is bound.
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
    // A second unbind throws, because the first one sets target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitleText = null;
    target.mSureText = null;
    target.mRecycler = null;
    target.mPhoneEdt = null;
    target.mReasonEdt = null;

    view2131689644.setOnClickListener(null);
    view2131689644 = null;
    view2131690187.setOnClickListener(null);
    view2131690187 = null;

    this.target = null;
  }
}
