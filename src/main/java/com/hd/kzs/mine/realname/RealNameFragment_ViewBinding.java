/*
 * ButterKnife view binding for RealNameFragment. The constructor finds the submit button and the
 * two text fields by id and assigns them to the fragment's fields. It also sets a debounced click
 * listener on the button that calls ok. unbind nulls those fields and removes the listener, and
 * throws if the bindings were already cleared.
 */
package com.hd.kzs.mine.realname;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hd.kzs.R;

public class RealNameFragment_ViewBinding<T extends RealNameFragment> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the button's click listener.
   */
  private View mOkTextView;

  @UiThread
  public RealNameFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A single lookup fills mOkText and attaches the handler for ok.
    view = Utils.findRequiredView(source, R.id.tv_ok, "field 'mOkText' and method 'ok'");
    target.mOkText = Utils.castView(view, R.id.tv_ok, "field 'mOkText'", TextView.class);
    mOkTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ok();
      }
    });
    target.mNumberEdt = Utils.findRequiredViewAsType(source, R.id.edt_number, "field 'mNumberEdt'", EditText.class);
    target.mNameEdt = Utils.findRequiredViewAsType(source, R.id.edt_name, "field 'mNameEdt'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind once target has been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mOkText = null;
    target.mNumberEdt = null;
    target.mNameEdt = null;

    mOkTextView.setOnClickListener(null);
    mOkTextView = null;

    this.target = null;
  }
}
