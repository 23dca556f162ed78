/*
 * Binds IntroduceCanteenActivity's annotated fields to views looked up in the given source view
 * and connects two click targets: tv_sure calls sure() and framelayout_back calls back(). Both use
 * DebouncingOnClickListener. The two clicked views are kept so unbind can detach their listeners.
 * unbind clears the target's fields and can succeed only once per binding.
 */
package com.hd.kzs.enter.canteen;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hd.kzs.R;

public class IntroduceCanteenActivity_ViewBinding<T extends IntroduceCanteenActivity> implements Unbinder {
  protected T target;

  private View view2131689644;

  private View view2131690187;

  @UiThread
  public IntroduceCanteenActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mTitleText = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTitleText'", TextView.class);
    target.mEnterprisesNameEdt = Utils.findRequiredViewAsType(source, R.id.edt_enterprises, "field 'mEnterprisesNameEdt'", EditText.class);
    target.mContactsNameEdt = Utils.findRequiredViewAsType(source, R.id.edt_name, "field 'mContactsNameEdt'", EditText.class);
    target.mPhoneEdt = Utils.findRequiredViewAsType(source, R.id.edt_phone, "field 'mPhoneEdt'", EditText.class);
    target.mTextCompanyTypeTv = Utils.findRequiredViewAsType(source, R.id.tv_companyType, "field 'mTextCompanyTypeTv'", TextView.class);
    // tv_sure is looked up once and then cast, so the same view instance receives both the
    // mSureText field and the sure() click listener.
    view = Utils.findRequiredView(source, R.id.tv_sure, "field 'mSureText' and method 'sure'");
    target.mSureText = Utils.castView(view, R.id.tv_sure, "field 'mSureText'", TextView.class);
    view2131689644 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sure();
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
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mTitleText = null;
    target.mEnterprisesNameEdt = null;
    target.mContactsNameEdt = null;
    target.mPhoneEdt = null;
    target.mTextCompanyTypeTv = null;
    target.mSureText = null;

    // Removing the listeners releases the anonymous listeners, which still hold the target
    // activity.
    view2131689644.setOnClickListener(null);
    view2131689644 = null;
    view2131690187.setOnClickListener(null);
    view2131690187 = null;

    this.target = null;
  }
}
