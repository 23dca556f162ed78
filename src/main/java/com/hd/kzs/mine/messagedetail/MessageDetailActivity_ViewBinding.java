/*
 * Binds the detail screen's views for ButterKnife. The constructor looks up six views by id and
 * stores them in the activity's fields. It also gives the back frame a click listener that calls
 * back(). unbind() nulls the fields, removes that listener and clears the target, so it can run
 * only once.
 */
package com.hd.kzs.mine.messagedetail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hd.kzs.R;

public class MessageDetailActivity_ViewBinding<T extends MessageDetailActivity> implements Unbinder {
  protected T target;

  /**
   * Keeps the back view so unbind() can detach its click listener.
   */
  private View view2131690187;

  @UiThread
  public MessageDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent or has the wrong type; the quoted field name
    // is used in that error.
    target.mTitleText = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTitleText'", TextView.class);
    target.mMessageTitleText = Utils.findRequiredViewAsType(source, R.id.text_message_title, "field 'mMessageTitleText'", TextView.class);
    target.mTimeText = Utils.findRequiredViewAsType(source, R.id.text_time, "field 'mTimeText'", TextView.class);
    target.mContentText = Utils.findRequiredViewAsType(source, R.id.text_content, "field 'mContentText'", TextView.class);
    target.mNoNetworkLl = Utils.findRequiredViewAsType(source, R.id.linearlayout_network_unavailable, "field 'mNoNetworkLl'", LinearLayout.class);
    target.mMessageDetailLl = Utils.findRequiredViewAsType(source, R.id.ll_message_detail, "field 'mMessageDetailLl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.framelayout_back, "method 'back'");
    view2131690187 = view;
    // A debouncing listener drops taps that repeat before the previous click is handled, so a fast
    // double tap calls back() once.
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
    // The target is cleared at the end of unbind(), so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitleText = null;
    target.mMessageTitleText = null;
    target.mTimeText = null;
    target.mContentText = null;
    target.mNoNetworkLl = null;
    target.mMessageDetailLl = null;

    view2131690187.setOnClickListener(null);
    view2131690187 = null;

    this.target = null;
  }
}
