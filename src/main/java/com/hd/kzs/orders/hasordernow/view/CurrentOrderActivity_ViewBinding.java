/*
 * Connects the current-order screen's title text, indicator row, pager and title bar to its
 * fields, looking each up in the given root view, and clears them on unbind. Each lookup throws if
 * the id is absent or the view is of another class, so the layout and the fields must stay in
 * step.
 */
package com.hd.kzs.orders.hasordernow.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hd.kzs.R;

public class CurrentOrderActivity_ViewBinding<T extends CurrentOrderActivity> implements Unbinder {
  protected T target;

  @UiThread
  public CurrentOrderActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mTitleText = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTitleText'", TextView.class);
    target.mIndicators = Utils.findRequiredViewAsType(source, R.id.ll_cusor, "field 'mIndicators'", LinearLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
    target.mToolbarLl = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'mToolbarLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The target reference is nulled at the end of unbind, so any later call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitleText = null;
    target.mIndicators = null;
    target.mViewPager = null;
    target.mToolbarLl = null;

    this.target = null;
  }
}
