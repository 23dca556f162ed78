/*
 * Binds the password login layout to PasswordLoginActivity. The constructor looks up five views
 * into the activity's fields and attaches click listeners that call the activity's handler
 * methods. unbind clears those fields, detaches every listener and marks the binding as cleared,
 * so it can run only once.
 */
package com.hd.kzs.login.passwordlogin.view;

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

public class PasswordLoginActivity_ViewBinding<T extends PasswordLoginActivity> implements Unbinder {
  /**
   * Set to null by unbind; unbind checks this to detect a second call.
   */
  protected T target;

  /**
   * Each of these fields keeps one clicked view so unbind can remove its listener later.
   */
  private View view2131689750;

  private View view2131689753;

  private View view2131689757;

  private View view2131689755;

  private View view2131689756;

  private View view2131689703;

  @UiThread
  public PasswordLoginActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup fails immediately if the id is missing from the layout or the view has a
    // different type.
    target.mPhoneEditText = Utils.findRequiredViewAsType(source, R.id.edittext_phone, "field 'mPhoneEditText'", EditText.class);
    target.mPwdEditText = Utils.findRequiredViewAsType(source, R.id.edittext_pwd, "field 'mPwdEditText'", EditText.class);
    target.mPhoneRelativeLayout = Utils.findRequiredViewAsType(source, R.id.relativelayout_phone, "field 'mPhoneRelativeLayout'", RelativeLayout.class);
    target.mAchieveCodeText = Utils.findRequiredViewAsType(source, R.id.text_achieve_authcode, "field 'mAchieveCodeText'", TextView.class);
    target.mTopLinearLayout = Utils.findRequiredViewAsType(source, R.id.linearlayout_top, "field 'mTopLinearLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.image_clear, "method 'clear'");
    view2131689750 = view;
    // The debouncing listener ignores a click that comes too soon after another, so one tap runs
    // clear once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clear();
      }
    });
    view = Utils.findRequiredView(source, R.id.image_clear_password, "method 'clearpassword'");
    view2131689753 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clearpassword();
      }
    });
    // A debounced tap on confirm starts at most one validation and login per tap.
    view = Utils.findRequiredView(source, R.id.text_confirm, "method 'confirm'");
    view2131689757 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirm();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_change_password, "method 'passwordLogin'");
    view2131689755 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.passwordLogin();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_code_login, "method 'codeLogin'");
    view2131689756 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.codeLogin();
      }
    });
    view = Utils.findRequiredView(source, R.id.main, "method 'main'");
    view2131689703 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The tapped view is passed on so the handler can take its window token.
        target.main(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call throws instead of clearing bindings that are already gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields drops the activity's references to its views.
    target.mPhoneEditText = null;
    target.mPwdEditText = null;
    target.mPhoneRelativeLayout = null;
    target.mAchieveCodeText = null;
    target.mTopLinearLayout = null;

    // Each listener is removed before its reference is dropped, so a later tap reaches no handler.
    view2131689750.setOnClickListener(null);
    view2131689750 = null;
    view2131689753.setOnClickListener(null);
    view2131689753 = null;
    view2131689757.setOnClickListener(null);
    view2131689757 = null;
    view2131689755.setOnClickListener(null);
    view2131689755 = null;
    view2131689756.setOnClickListener(null);
    view2131689756 = null;
    view2131689703.setOnClickListener(null);
    view2131689703 = null;

    // Clearing target makes any further unbind call fail the check above.
    this.target = null;
  }
}
