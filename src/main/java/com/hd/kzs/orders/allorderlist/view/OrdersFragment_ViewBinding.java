/*
 * Wires the order fragment's tab strip, pager, root layout and two tab text views to its fields,
 * looking each up in the given source view, and clears them again on unbind. Each lookup throws if
 * the id is missing or the view has another type. A layout change therefore fails when the binding
 * is made rather than as a later null.
 */
package com.hd.kzs.orders.allorderlist.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hd.kzs.R;

public class OrdersFragment_ViewBinding<T extends OrdersFragment> implements Unbinder {
  protected T target;

  @UiThread
  public OrdersFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
    target.main = Utils.findRequiredViewAsType(source, R.id.main, "field 'main'", LinearLayout.class);
    target.textTabLeft = Utils.findRequiredViewAsType(source, R.id.text_tab_left, "field 'textTabLeft'", TextView.class);
    target.textTabRight = Utils.findRequiredViewAsType(source, R.id.text_tab_right, "field 'textTabRight'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind, or one after the target was cleared, fails here instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTabLayout = null;
    target.mViewPager = null;
    target.main = null;
    target.textTabLeft = null;
    target.textTabRight = null;

    this.target = null;
  }
}
