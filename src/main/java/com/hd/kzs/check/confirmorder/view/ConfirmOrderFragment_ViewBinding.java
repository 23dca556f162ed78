/*
 * Connects a ConfirmOrderFragment to its layout. The constructor finds each bound view by id,
 * stores it in the fragment's field, and attaches debouncing click listeners that call
 * hiddenTitle, goCheck and back. The clicked views are also kept here, so unbind can detach their
 * listeners, clear every field it set and drop the target; a second unbind then throws.
 */
package com.hd.kzs.check.confirmorder.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hd.kzs.R;

public class ConfirmOrderFragment_ViewBinding<T extends ConfirmOrderFragment> implements Unbinder {
  protected T target;

  private View view2131689902;

  private View view2131689904;

  private View view2131690187;

  @UiThread
  public ConfirmOrderFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing from the source or the view has another
    // type, naming the field in its message.
    target.mTitleText = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTitleText'", TextView.class);
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerView.class);
    target.main = Utils.findRequiredViewAsType(source, R.id.main, "field 'main'", RelativeLayout.class);
    target.mTotalMoneyText = Utils.findRequiredViewAsType(source, R.id.text_total_money, "field 'mTotalMoneyText'", TextView.class);
    target.mAmountText = Utils.findRequiredViewAsType(source, R.id.text_amount, "field 'mAmountText'", TextView.class);
    target.ll_title_reduce = Utils.findRequiredViewAsType(source, R.id.ll_title_reduce, "field 'll_title_reduce'", LinearLayout.class);
    // The delete icon is both a bound field and a click target, so it is found once and then cast
    // for the field.
    view = Utils.findRequiredView(source, R.id.iv_title_del, "field 'iv_title_del' and method 'hiddenTitle'");
    target.iv_title_del = Utils.castView(view, R.id.iv_title_del, "field 'iv_title_del'", ImageView.class);
    view2131689902 = view;
    // DebouncingOnClickListener ignores clicks that come before the previous one has been handled,
    // so a quick double tap triggers the method once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.hiddenTitle();
      }
    });
    view = Utils.findRequiredView(source, R.id.text_go_check, "method 'goCheck'");
    view2131689904 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goCheck();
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
    // target is null only after an earlier unbind, and this check turns that into an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitleText = null;
    target.mRecycler = null;
    target.main = null;
    target.mTotalMoneyText = null;
    target.mAmountText = null;
    target.ll_title_reduce = null;
    target.iv_title_del = null;

    // Listeners are removed before the view references are dropped, so the views stop calling into
    // the fragment.
    view2131689902.setOnClickListener(null);
    view2131689902 = null;
    view2131689904.setOnClickListener(null);
    view2131689904 = null;
    view2131690187.setOnClickListener(null);
    view2131690187 = null;

    this.target = null;
  }
}
