/*
 * Binds HabitActivity's views and click handlers, as Butter Knife does for @BindView and @OnClick.
 * The constructor looks up each view in source, casts it and assigns it to the target's field. It
 * also attaches debouncing click listeners that call ok and back. unbind undoes all of this and
 * can run only once.
 */
package com.hd.kzs.mine.interest.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hd.kzs.R;
import com.hd.kzs.util.customview.EmptyRecyclerView;

public class HabitActivity_ViewBinding<T extends HabitActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so that unbind can detach the listener from the tv_ok view.
   */
  private View view2131689666;

  /**
   * Plays the same role for the back view.
   */
  private View view2131690187;

  @UiThread
  public HabitActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the quoted field description if the id is missing from the
    // layout.
    target.mTitleText = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTitleText'", TextView.class);
    target.mEmptyView = Utils.findRequiredView(source, R.id.empty_view, "field 'mEmptyView'");
    target.mEmptyIcon = Utils.findRequiredViewAsType(source, R.id.iv_empty, "field 'mEmptyIcon'", ImageView.class);
    target.mEmptyText = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'mEmptyText'", TextView.class);
    target.mHabitRecycler = Utils.findRequiredViewAsType(source, R.id.habitRecycler, "field 'mHabitRecycler'", EmptyRecyclerView.class);
    // tv_ok is both a bound field and a click target, so it is looked up once and then cast
    // separately.
    view = Utils.findRequiredView(source, R.id.tv_ok, "field 'mOkText' and method 'ok'");
    target.mOkText = Utils.castView(view, R.id.tv_ok, "field 'mOkText'", TextView.class);
    view2131689666 = view;
    // DebouncingOnClickListener drops rapid repeat clicks before they reach ok.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ok();
      }
    });
    target.mNoNetworkLl = Utils.findRequiredViewAsType(source, R.id.linearlayout_network_unavailable, "field 'mNoNetworkLl'", LinearLayout.class);
    target.mHabitContentSl = Utils.findRequiredViewAsType(source, R.id.sl_habit_content, "field 'mHabitContentSl'", ScrollView.class);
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
    // A second unbind call throws, because the first one clears target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitleText = null;
    target.mEmptyView = null;
    target.mEmptyIcon = null;
    target.mEmptyText = null;
    target.mHabitRecycler = null;
    target.mOkText = null;
    target.mNoNetworkLl = null;
    target.mHabitContentSl = null;

    // The listeners are removed so the views stop referencing the activity through them.
    view2131689666.setOnClickListener(null);
    view2131689666 = null;
    view2131690187.setOnClickListener(null);
    view2131690187 = null;

    this.target = null;
  }
}
