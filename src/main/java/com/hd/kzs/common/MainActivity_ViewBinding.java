/*
 * Connects MainActivity's fields and tab clicks to views in the given layout root. The constructor
 * looks up each required view by id and assigns it to the matching target field, then wires four
 * tab containers to target's order, check, orders and mine methods. unbind reverses this: it nulls
 * the fields, removes the click listeners and drops target, so it may run only once.
 */
package com.hd.kzs.common;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hd.kzs.R;

/**
 * MainActivity的ButterKnife绑定包
 */
public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
  /**
   * Null after unbind, which is how a second unbind is detected.
   */
  protected T target;

  /**
   * Kept so unbind can remove the listener it set.
   */
  private View view2131689706;

  private View view2131689708;

  private View view2131689713;

  private View view2131689715;

  @UiThread
  public MainActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from source or the view has another type,
    // naming the field in the message.
    target.mTotalMoneyText = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'mTotalMoneyText'", TextView.class);
    target.mTabOrderImage = Utils.findRequiredViewAsType(source, R.id.image_tab_order, "field 'mTabOrderImage'", ImageView.class);
    target.mTabCheckImage = Utils.findRequiredViewAsType(source, R.id.image_tab_check, "field 'mTabCheckImage'", ImageView.class);
      target.mTabOrdersImage = Utils.findRequiredViewAsType(source, R.id.image_tab_orders, "field 'mTabOrdersImage'", ImageView.class);
      target.mTabMineImage = Utils.findRequiredViewAsType(source, R.id.image_tab_mine, "field 'mTabMineImage'", ImageView.class);
      target.mIvQrcodeStatus = Utils.findRequiredViewAsType(source, R.id.iv_qrcode_status, "field 'mIvQrcodeStatus'", ImageView.class);
      target.linearlayout_bottom_tab = Utils.findRequiredViewAsType(source, R.id.linearlayout_bottom_tab, "field 'linearlayout_bottom_tab'", LinearLayout.class);
      target.mPhotoFrameLayout = Utils.findRequiredViewAsType(source, R.id.fly_layout, "field 'mPhotoFrameLayout'", FrameLayout.class);
      target.mPager = Utils.findRequiredViewAsType(source, R.id.vp_pager, "field 'mPager'", ViewPager.class);
      target.viewBg = Utils.findRequiredView(source, R.id.view_bg, "field 'viewBg'");
      view2131689706 = Utils.findRequiredView(source, R.id.relativelayout_order, "method 'order'");
    // The debouncing listener drops repeat taps that arrive before the previous one has been
    // handled, so a quick double tap runs order once.
    view2131689706.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.order();
      }
    });
      view2131689708 = Utils.findRequiredView(source, R.id.relativelayout_check, "method 'check'");
    view2131689708.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.check();
      }
    });
      view2131689713 = Utils.findRequiredView(source, R.id.relativelayout_orders, "method 'orders'");
      view2131689713.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
              target.orders();
          }
      });
      view2131689715 = Utils.findRequiredView(source, R.id.relativelayout_mine, "method 'mine'");
      view2131689715.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
              target.mine();
          }
      });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mTotalMoneyText = null;
    target.mTabOrderImage = null;
    target.mTabCheckImage = null;
      target.mTabOrdersImage = null;
      target.mTabMineImage = null;
      target.mIvQrcodeStatus = null;
      target.linearlayout_bottom_tab = null;
      target.mPhotoFrameLayout = null;
      target.mPager = null;
      target.viewBg = null;

    // Listeners are removed before the references are dropped, so the views no longer hold target
    // through the inner classes.
    view2131689706.setOnClickListener(null);
    view2131689706 = null;
    view2131689708.setOnClickListener(null);
    view2131689708 = null;
      view2131689713.setOnClickListener(null);
      view2131689713 = null;
      view2131689715.setOnClickListener(null);
      view2131689715 = null;

    // Cleared last; a null target marks the bindings as released.
    this.target = null;
  }
}
