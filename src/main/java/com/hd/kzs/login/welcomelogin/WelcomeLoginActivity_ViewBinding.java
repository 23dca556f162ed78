/*
 * Connects WelcomeLoginActivity to its layout: the constructor looks up two text views and two
 * clickable views in source, stores the texts on the target and wires the clicks to target
 * methods, and unbind reverses every step. The constructor must run before unbind, and unbind may
 * run only once, because a second call finds the target cleared and throws.
 */
package com.hd.kzs.login.welcomelogin;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hd.kzs.R;

/**
 * Butter Knife binding for WelcomeLoginActivity: the title and package texts, and the clicks of
 * tv_certificate (certificate()) and btn_go (go()).
 */
public class WelcomeLoginActivity_ViewBinding<T extends WelcomeLoginActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the listener set on this view; the target holds no reference to it.
   */
  private View view2131689800;

  private View view2131689801;

  @UiThread
  public WelcomeLoginActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from source, so a layout change surfaces
    // at bind time.
    target.text_title = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'text_title'", TextView.class);
    target.tv_package = Utils.findRequiredViewAsType(source, R.id.tv_package, "field 'tv_package'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_certificate, "method 'certificate'");
    view2131689800 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.certificate();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_go, "method 'go'");
    view2131689801 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.go();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.text_title = null;
    target.tv_package = null;

    view2131689800.setOnClickListener(null);
    view2131689800 = null;
    view2131689801.setOnClickListener(null);
    view2131689801 = null;

    this.target = null;
  }
}
