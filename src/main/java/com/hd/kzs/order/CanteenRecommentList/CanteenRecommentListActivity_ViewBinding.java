/*
 * Binds CanteenRecommentListActivity's title text and list to its fields and routes taps on
 * layout_in_left to back(). unbind() reverses this and nulls the target, after which a second
 * unbind() throws.
 */
package com.hd.kzs.order.CanteenRecommentList;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hd.kzs.R;

/**
 * CanteenRecommentListActivity的ButterKnife绑定包
 */
public class CanteenRecommentListActivity_ViewBinding<T extends CanteenRecommentListActivity> implements Unbinder {
  protected T target;

  private View backView;

  @UiThread
  public CanteenRecommentListActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mTitleText = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTitleText'", TextView.class);
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerView.class);
    // The back handler is tied to layout_in_left, not framelayout_back as on the other screens, so
    // the layout must contain that id or binding throws.
    view = Utils.findRequiredView(source, R.id.layout_in_left, "method 'back'");
    backView = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitleText = null;
    target.mRecycler = null;

    // Clearing the listener drops the reference to the activity that the anonymous handler held
    // through the view.
    backView.setOnClickListener(null);
    backView = null;

    this.target = null;
  }
}
