/*
 * Binds LoginFragment to its layout: the constructor finds each view by id in source, assigns the
 * five view fields, and attaches click listeners on six views that forward to the fragment's click
 * methods. Each clicked view is also kept in a field of its own so that unbind can detach its
 * listener. unbind nulls the fragment's fields, removes every listener and clears the target, so
 * it works only once.
 */
package com.hd.kzs.login.login.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hd.kzs.R;

public class LoginFragment_ViewBinding<T extends LoginFragment> implements Unbinder {
  /**
   * Null after unbind; the check at the top of unbind makes a second call throw
   * IllegalStateException.
   */
  protected T target;

  /**
   * Each of these fields keeps one clicked view so unbind can remove its listener without looking
   * the view up again.
   */
  private View view2131689752;

  private View view2131689750;

  private View view2131689757;

  private View view2131689921;

  private View view2131689703;

  private View view2131689922;

  @UiThread
  public LoginFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with the quoted description when the id is missing or the view
    // is not of the given type.
    target.mPhoneEditText = Utils.findRequiredViewAsType(source, R.id.edittext_phone, "field 'mPhoneEditText'", EditText.class);
    target.mPwdEditText = Utils.findRequiredViewAsType(source, R.id.edittext_pwd, "field 'mPwdEditText'", EditText.class);
    target.mPhoneRelativeLayout = Utils.findRequiredViewAsType(source, R.id.relativelayout_phone, "field 'mPhoneRelativeLayout'", RelativeLayout.class);
    // The code link is both a bound field and a click target, so it is found once and then cast,
    // and the lookup description names both uses.
    view = Utils.findRequiredView(source, R.id.text_achieve_authcode, "field 'mAchieveCodeText' and method 'authcode'");
    target.mAchieveCodeText = Utils.castView(view, R.id.text_achieve_authcode, "field 'mAchieveCodeText'", TextView.class);
    view2131689752 = view;
    // DebouncingOnClickListener drops a click arriving while an earlier one is still pending, so a
    // double tap does not run authcode twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.authcode();
      }
    });
    target.mTopLinearLayout = Utils.findRequiredViewAsType(source, R.id.linearlayout_top, "field 'mTopLinearLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.image_clear, "method 'clear'");
    view2131689750 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clear();
      }
    });
    view = Utils.findRequiredView(source, R.id.text_confirm, "method 'confirm'");
    view2131689757 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirm();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_password_login, "method 'passwordLogin'");
    view2131689921 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.passwordLogin();
      }
    });
    view = Utils.findRequiredView(source, R.id.main, "method 'main'");
    view2131689703 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Only main receives the clicked view, whose window token it uses to hide the keyboard.
        target.main(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_note, "method 'agreement'");
    view2131689922 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.agreement();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mPhoneEditText = null;
    target.mPwdEditText = null;
    target.mPhoneRelativeLayout = null;
    target.mAchieveCodeText = null;
    target.mTopLinearLayout = null;

    // Listeners are removed before the references are dropped, so the views no longer call into
    // the fragment after unbinding.
    view2131689752.setOnClickListener(null);
    view2131689752 = null;
    view2131689750.setOnClickListener(null);
    view2131689750 = null;
    view2131689757.setOnClickListener(null);
    view2131689757 = null;
    view2131689921.setOnClickListener(null);
    view2131689921 = null;
    view2131689703.setOnClickListener(null);
    view2131689703 = null;
    view2131689922.setOnClickListener(null);
    view2131689922 = null;

    this.target = null;
  }
}
