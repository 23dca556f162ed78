/*
 * Binds IntroduceUnitActivity's view fields to views found by id in the source view and wires
 * three clicks to its methods: the type row to selectCompanyType, the confirm text to sure, and
 * the back frame to back. Each clickable view is also kept in a field of this class so unbind can
 * detach its listener. unbind clears every bound field and listener and can succeed only once.
 */
package com.hd.kzs.enter.unit;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hd.kzs.R;

public class IntroduceUnitActivity_ViewBinding<T extends IntroduceUnitActivity> implements Unbinder {
  /**
   * Activity receiving the bindings; unbind sets it to null, which makes a second unbind throw.
   */
  protected T target;

  private View view2131689699;

  private View view2131689644;

  private View view2131690187;

  @UiThread
  public IntroduceUnitActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mTitleText = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTitleText'", TextView.class);
    target.mEnterprisesNameEdt = Utils.findRequiredViewAsType(source, R.id.edt_enterprises, "field 'mEnterprisesNameEdt'", EditText.class);
    target.mContactsNameEdt = Utils.findRequiredViewAsType(source, R.id.edt_name, "field 'mContactsNameEdt'", EditText.class);
    target.mPhoneEdt = Utils.findRequiredViewAsType(source, R.id.edt_phone, "field 'mPhoneEdt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.rl_companyType, "field 'mCompanyTypeRl' and method 'selectCompanyType'");
    target.mCompanyTypeRl = Utils.castView(view, R.id.rl_companyType, "field 'mCompanyTypeRl'", RelativeLayout.class);
    view2131689699 = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been handled,
    // which limits duplicate dialogs or submissions from rapid taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectCompanyType();
      }
    });
    target.mTextCompanyTypeTv = Utils.findRequiredViewAsType(source, R.id.tv_companyType, "field 'mTextCompanyTypeTv'", TextView.class);
    target.mSpinnerArrowIv = Utils.findRequiredViewAsType(source, R.id.iv_spinnerArrow, "field 'mSpinnerArrowIv'", ImageView.class);
    target.mAdressEdt = Utils.findRequiredViewAsType(source, R.id.edt_adress, "field 'mAdressEdt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_sure, "field 'mSureText' and method 'sure'");
    target.mSureText = Utils.castView(view, R.id.tv_sure, "field 'mSureText'", TextView.class);
    view2131689644 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sure();
      }
    });
    // The back frame has no field in the activity, only a click method, so this class holds the
    // only reference to it, kept for unbinding.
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
    // This check plus the final nulling of target make unbind single-use.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitleText = null;
    target.mEnterprisesNameEdt = null;
    target.mContactsNameEdt = null;
    target.mPhoneEdt = null;
    target.mCompanyTypeRl = null;
    target.mTextCompanyTypeTv = null;
    target.mSpinnerArrowIv = null;
    target.mAdressEdt = null;
    target.mSureText = null;

    // Removing the listeners stops these views from keeping the anonymous listeners, and through
    // them the target, reachable.
    view2131689699.setOnClickListener(null);
    view2131689699 = null;
    view2131689644.setOnClickListener(null);
    view2131689644 = null;
    view2131690187.setOnClickListener(null);
    view2131690187 = null;

    this.target = null;
  }
}
