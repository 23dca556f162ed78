/*
 * Connects WorkFragment to its inflated layout. The constructor looks up each bound view by id
 * into the fragment's fields and attaches click listeners that call its four handlers, and unbind
 * undoes all of it. A lookup fails with an error naming the field if the id is missing or the view
 * has another type. The views that got listeners are kept in their own fields so unbind can remove
 * those listeners, and unbind may run only once.
 */
package com.hd.kzs.mine.duty.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hd.kzs.R;
import com.hd.kzs.util.customview.EmptyRecyclerView;

public class WorkFragment_ViewBinding<T extends WorkFragment> implements Unbinder {
  /**
   * Set in the constructor and nulled at the end of unbind, which is how a repeat call is
   * detected.
   */
  protected T target;

  /**
   * This and the next three view fields hold the clickable views so their listeners can be cleared
   * in unbind.
   */
  private View view2131689783;

  private View view2131689786;

  private View view2131689789;

  private View view2131689631;

  @UiThread
  public WorkFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for each clickable lookup, since the plain view is needed both for the cast field and
    // for the listener.
    View view;
    target.mDutyRecyclerview = Utils.findRequiredViewAsType(source, R.id.dutyRecycler, "field 'mDutyRecyclerview'", EmptyRecyclerView.class);
    target.mFirstDepartText = Utils.findRequiredViewAsType(source, R.id.tv_departFirst, "field 'mFirstDepartText'", TextView.class);
    target.mSecondDepartText = Utils.findRequiredViewAsType(source, R.id.tv_departSecond, "field 'mSecondDepartText'", TextView.class);
    target.mThirdDepartText = Utils.findRequiredViewAsType(source, R.id.tv_departThird, "field 'mThirdDepartText'", TextView.class);
    // The description names both the field and the handler, so a missing view reports both.
    view = Utils.findRequiredView(source, R.id.rl_departFirst, "field 'mFirstDepartRl' and method 'firstDepartClick'");
    target.mFirstDepartRl = Utils.castView(view, R.id.rl_departFirst, "field 'mFirstDepartRl'", RelativeLayout.class);
    view2131689783 = view;
    // Debouncing drops repeated clicks in quick succession, so a double tap does not run the
    // handler twice. The listener calls the constructor's target, not this.target.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.firstDepartClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_departSecond, "field 'mSecondDepartRl' and method 'secondDepartClick'");
    target.mSecondDepartRl = Utils.castView(view, R.id.rl_departSecond, "field 'mSecondDepartRl'", RelativeLayout.class);
    view2131689786 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.secondDepartClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_departThird, "field 'mThirdDepartRl' and method 'thirdDepartClick'");
    target.mThirdDepartRl = Utils.castView(view, R.id.rl_departThird, "field 'mThirdDepartRl'", RelativeLayout.class);
    view2131689789 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.thirdDepartClick();
      }
    });
    target.mSpinnerFirstIv = Utils.findRequiredViewAsType(source, R.id.iv_spinnerFirst, "field 'mSpinnerFirstIv'", ImageView.class);
    target.mSpinnerSecondIv = Utils.findRequiredViewAsType(source, R.id.iv_spinnerSecond, "field 'mSpinnerSecondIv'", ImageView.class);
    target.mSpinnerThirdIv = Utils.findRequiredViewAsType(source, R.id.iv_spinnerThird, "field 'mSpinnerThirdIv'", ImageView.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'mEmptyView'", RelativeLayout.class);
    target.mEmptyText = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'mEmptyText'", TextView.class);
    target.mEmptyIcon = Utils.findRequiredViewAsType(source, R.id.iv_empty, "field 'mEmptyIcon'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'mNextTv' and method 'next'");
    target.mNextTv = Utils.castView(view, R.id.tv_next, "field 'mNextTv'", TextView.class);
    view2131689631 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.next();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields keeps the fragment from holding its views after unbinding.
    target.mDutyRecyclerview = null;
    target.mFirstDepartText = null;
    target.mSecondDepartText = null;
    target.mThirdDepartText = null;
    target.mFirstDepartRl = null;
    target.mSecondDepartRl = null;
    target.mThirdDepartRl = null;
    target.mSpinnerFirstIv = null;
    target.mSpinnerSecondIv = null;
    target.mSpinnerThirdIv = null;
    target.mEmptyView = null;
    target.mEmptyText = null;
    target.mEmptyIcon = null;
    target.mNextTv = null;

    // The listeners hold the target directly, so they are removed to drop that reference as well.
    view2131689783.setOnClickListener(null);
    view2131689783 = null;
    view2131689786.setOnClickListener(null);
    view2131689786 = null;
    view2131689789.setOnClickListener(null);
    view2131689789 = null;
    view2131689631.setOnClickListener(null);
    view2131689631 = null;

    // Cleared last, and this is what makes a second call throw.
    this.target = null;
  }
}
