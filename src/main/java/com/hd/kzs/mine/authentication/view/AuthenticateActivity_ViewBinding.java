/*
 * Binds AuthenticateActivity to its layout: the constructor looks up the header image, the title
 * and the back button by ID, assigns the first two to the activity's fields and wires the back
 * button's click to back(). unbind clears those fields and the click listener and may be called
 * only once.
 */
package com.hd.kzs.mine.authentication.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hd.kzs.R;

public class AuthenticateActivity_ViewBinding<T extends AuthenticateActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can detach the click listener from the back button.
   */
  private View view2131690187;

  @UiThread
  public AuthenticateActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws if the view is missing or of another type; the quoted text names the field in that
    // error.
    target.mheadBgIv = Utils.findRequiredViewAsType(source, R.id.iv_authenticate_head, "field 'mheadBgIv'", ImageView.class);
    target.mTitleText = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTitleText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.framelayout_back, "method 'back'");
    view2131690187 = view;
    // The debouncing listener drops a click that arrives right after another, so back() is not run
    // twice from a double tap.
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
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mheadBgIv = null;
    target.mTitleText = null;

    view2131690187.setOnClickListener(null);
    view2131690187 = null;

    this.target = null;
  }
}
