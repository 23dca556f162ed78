/*
 * Connects SettingPasswordActivity's fields and click handlers to the views under a given root
 * view, and undoes that in unbind. The constructor looks up each required view and fails if one is
 * missing. It wires tv_code, tv_sure and framelayout_back to getCode, sure and back through
 * debouncing listeners. Those three views are kept in fields so unbind can detach their listeners.
 */
package com.hd.kzs.login.settingpassword.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hd.kzs.R;

public class SettingPasswordActivity_ViewBinding<T extends SettingPasswordActivity> implements Unbinder {
  protected T target;

  /**
   * Holds the tv_code view so unbind can remove its click listener; the next two fields do the
   * same for tv_sure and framelayout_back.
   */
  private View view2131689760;

  private View view2131689644;

  private View view2131690187;

  @UiThread
  public SettingPasswordActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.mTitleText = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTitleText'", TextView.class);
    View view;
    // The description string names the field and method in the error raised if the view is
    // missing.
    view = Utils.findRequiredView(source, R.id.tv_code, "field 'mCodeText' and method 'getCode'");
    target.mCodeText = Utils.castView(view, R.id.tv_code, "field 'mCodeText'", TextView.class);
    view2131689760 = view;
    // ButterKnife's DebouncingOnClickListener ignores clicks that follow too closely, so a fast
    // double tap reaches getCode only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getCode();
      }
    });
    target.mCodeEdt = Utils.findRequiredViewAsType(source, R.id.edt_code, "field 'mCodeEdt'", EditText.class);
    target.mPasswordFirstEdt = Utils.findRequiredViewAsType(source, R.id.edt_password_first, "field 'mPasswordFirstEdt'", EditText.class);
    target.mPasswordSecondEdt = Utils.findRequiredViewAsType(source, R.id.edt_password_second, "field 'mPasswordSecondEdt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_sure, "field 'mSureText' and method 'sure'");
    target.mSureText = Utils.castView(view, R.id.tv_sure, "field 'mSureText'", TextView.class);
    view2131689644 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sure();
      }
    });
    target.mPhoneEdt = Utils.findRequiredViewAsType(source, R.id.edt_phone, "field 'mPhoneEdt'", EditText.class);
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
    // A second unbind fails here because target is nulled at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitleText = null;
    target.mCodeText = null;
    target.mCodeEdt = null;
    target.mPasswordFirstEdt = null;
    target.mPasswordSecondEdt = null;
    target.mSureText = null;
    target.mPhoneEdt = null;

    // Listeners are cleared so the views no longer hold the anonymous listeners that reference the
    // target activity.
    view2131689760.setOnClickListener(null);
    view2131689760 = null;
    view2131689644.setOnClickListener(null);
    view2131689644 = null;
    view2131690187.setOnClickListener(null);
    view2131690187 = null;

    this.target = null;
  }
}
