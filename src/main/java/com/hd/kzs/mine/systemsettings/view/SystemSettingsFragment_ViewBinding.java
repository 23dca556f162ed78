/*
 * Binds the settings fragment's views and taps to its fields and methods. The constructor looks up
 * four views by id into the fragment's fields and attaches a debounced click listener to seven
 * views, each calling one fragment method. Every clicked view is kept in a field so unbind can
 * detach its listener. unbind must run at most once, after binding; it clears the fragment's view
 * fields and every listener.
 */
package com.hd.kzs.mine.systemsettings.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hd.kzs.R;

public class SystemSettingsFragment_ViewBinding<T extends SystemSettingsFragment> implements Unbinder {
  /**
   * Null after unbind, which is how a second unbind is detected.
   */
  protected T target;

  /**
   * Each of the seven view fields holds one clicked view only so unbind can remove its listener
   * and drop the reference.
   */
  private View view2131689979;

  private View view2131689981;

  private View view2131689984;

  private View view2131689985;

  private View view2131689989;

  private View view2131690187;

  private View view2131689986;

  @UiThread
  public SystemSettingsFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or of another type, and the quoted field
    // name goes into that error.
    target.mTitleText = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTitleText'", TextView.class);
    target.ivNotification = Utils.findRequiredViewAsType(source, R.id.iv_nitification, "field 'ivNotification'", ImageView.class);
    target.mCacheSizeText = Utils.findRequiredViewAsType(source, R.id.text_cache_size, "field 'mCacheSizeText'", TextView.class);
    target.mVersionNameText = Utils.findRequiredViewAsType(source, R.id.text_version_name, "field 'mVersionNameText'", TextView.class);
    // The view is kept in its field before the listener is set, so unbind can reach it later.
    view = Utils.findRequiredView(source, R.id.relativelayout_message_notify, "method 'messagesNotify'");
    view2131689979 = view;
    // ButterKnife's debouncing listener drops rapid repeat clicks, so one tap cannot call
    // messagesNotify twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.messagesNotify();
      }
    });
    view = Utils.findRequiredView(source, R.id.relativelayout_clear_cache, "method 'clearCaches'");
    view2131689981 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clearCaches();
      }
    });
    view = Utils.findRequiredView(source, R.id.relativelayout_agreement, "method 'agreement'");
    view2131689984 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.agreement();
      }
    });
    view = Utils.findRequiredView(source, R.id.relativelayout_about_us, "method 'aboutUs'");
    view2131689985 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.aboutUs();
      }
    });
    view = Utils.findRequiredView(source, R.id.text_exit, "method 'exit'");
    view2131689989 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.exit();
      }
    });
    view = Utils.findRequiredView(source, R.id.framelayout_back, "method 'back'");
    view2131690187 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    // The version row is bound last; the order of bindings does not affect which method each view
    // calls.
    view = Utils.findRequiredView(source, R.id.relativelayout_version_name, "method 'version'");
    view2131689986 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.version();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind, or one after clearing, fails here instead of touching null fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the fragment's fields stops it from holding views after they are gone.
    target.mTitleText = null;
    target.ivNotification = null;
    target.mCacheSizeText = null;
    target.mVersionNameText = null;

    // Each listener is removed before the reference is dropped, so the view no longer calls back
    // into the fragment.
    view2131689979.setOnClickListener(null);
    view2131689979 = null;
    view2131689981.setOnClickListener(null);
    view2131689981 = null;
    view2131689984.setOnClickListener(null);
    view2131689984 = null;
    view2131689985.setOnClickListener(null);
    view2131689985 = null;
    view2131689989.setOnClickListener(null);
    view2131689989 = null;
    view2131690187.setOnClickListener(null);
    view2131690187 = null;
    view2131689986.setOnClickListener(null);
    view2131689986 = null;

    // Marks the bindings as cleared for the check at the top.
    this.target = null;
  }
}
