/*
 * Connects AuthenticateMsgActivity's annotated fields and click methods to the views in a given
 * root. The constructor looks up each required id and casts it to the field type, and it attaches
 * debounced click listeners that call back() and cancelAuthenticate(). unbind() reverses this by
 * nulling the fields, detaching the listeners and releasing the target, and it may run only once.
 */
package com.hd.kzs.mine.authentication.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hd.kzs.R;

public class AuthenticateMsgActivity_ViewBinding<T extends AuthenticateMsgActivity> implements Unbinder {
  /**
   * Set to null by unbind(), and that null is how a repeated unbind is detected.
   */
  protected T target;

  /**
   * Kept so unbind() can remove the click listener it attached.
   */
  private View framelayoutBackView;

  private View ivCancelView;

  @UiThread
  public AuthenticateMsgActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the root has no view with that id, so the layout must contain
    // every bound id.
    target.mTitleText = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTitleText'", TextView.class);
    target.mCompanyText = Utils.findRequiredViewAsType(source, R.id.tv_company, "field 'mCompanyText'", TextView.class);
    target.mWorkText = Utils.findRequiredViewAsType(source, R.id.tv_work, "field 'mWorkText'", TextView.class);
    target.mIdentyText = Utils.findRequiredViewAsType(source, R.id.tv_identy, "field 'mIdentyText'", TextView.class);
    target.mTimeText = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTimeText'", TextView.class);
    target.mNoNetworkLl = Utils.findRequiredViewAsType(source, R.id.linearlayout_network_unavailable, "field 'mNoNetworkLl'", LinearLayout.class);
    target.mMsgContentLl = Utils.findRequiredViewAsType(source, R.id.ll_msg_content, "field 'mMsgContentLl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.framelayout_back, "method 'back'");
    framelayoutBackView = view;
    // ButterKnife's debouncing listener drops a second click that arrives before the first one is
    // handled, which keeps a double tap from running the action twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_cancel, "method 'cancelAuthenticate'");
    ivCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancelAuthenticate();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call fails fast rather than dereferencing views that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitleText = null;
    target.mCompanyText = null;
    target.mWorkText = null;
    target.mIdentyText = null;
    target.mTimeText = null;
    target.mNoNetworkLl = null;
    target.mMsgContentLl = null;

    // Listeners are detached before the references are dropped, so these views no longer call into
    // the activity.
    framelayoutBackView.setOnClickListener(null);
    framelayoutBackView = null;
    ivCancelView.setOnClickListener(null);
    ivCancelView = null;

    this.target = null;
  }
}
