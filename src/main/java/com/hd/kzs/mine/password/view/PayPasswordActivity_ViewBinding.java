/*
 * ButterKnife view binding for PayPasswordActivity. The constructor looks up each view by id,
 * stores it in the activity's fields, and attaches debounced click listeners to the code, confirm
 * and back views, which call getCode, sure and back. unbind clears those fields and listeners, and
 * throws if it is called a second time.
 */
package com.hd.kzs.mine.password.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hd.kzs.R;

/**
 * target is typed as T, so a subclass of the activity can be bound with the same fields.
 */
public class PayPasswordActivity_ViewBinding<T extends PayPasswordActivity> implements Unbinder {
  protected T target;

  /**
   * The clickable views are kept here so unbind can detach their listeners.
   */
  private View mCodeTextView;

  private View mSureTextView;

  private View mBackView;

  @UiThread
  public PayPasswordActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Required lookups throw if the layout lacks the id; the string names the field in that error.
    target.mTitleText = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTitleText'", TextView.class);
    // A single lookup serves both the field and the click handler.
    view = Utils.findRequiredView(source, R.id.tv_code, "field 'mCodeText' and method 'getCode'");
    target.mCodeText = Utils.castView(view, R.id.tv_code, "field 'mCodeText'", TextView.class);
    mCodeTextView = view;
    // DebouncingOnClickListener drops a click that comes too soon after the one before.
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
    mSureTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sure();
      }
    });
    // The back view gets a listener but no field on the activity.
    view = Utils.findRequiredView(source, R.id.framelayout_back, "method 'back'");
    mBackView = view;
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
    // A second unbind finds target already null and throws instead of failing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitleText = null;
    target.mCodeText = null;
    target.mCodeEdt = null;
    target.mPasswordFirstEdt = null;
    target.mPasswordSecondEdt = null;
    target.mSureText = null;

    // Removing the listeners drops the anonymous classes that hold target.
    mCodeTextView.setOnClickListener(null);
    mCodeTextView = null;
    mSureTextView.setOnClickListener(null);
    mSureTextView = null;
    mBackView.setOnClickListener(null);
    mBackView = null;

    this.target = null;
  }
}
