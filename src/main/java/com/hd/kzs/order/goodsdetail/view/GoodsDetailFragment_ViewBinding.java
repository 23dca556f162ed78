package com.hd.kzs.order.goodsdetail.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hd.kzs.R;

/**
 * GoodsDetailFragment的ButterKnife绑定包
 */
public class GoodsDetailFragment_ViewBinding<T extends GoodsDetailFragment> implements Unbinder {
  protected T target;

  @UiThread
  public GoodsDetailFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mShoppingCartFab = Utils.findRequiredViewAsType(source, R.id.fab_shoppingCart, "field 'mShoppingCartFab'", FloatingActionButton.class);
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerView.class);
    target.mNetworkLinearLayout = Utils.findRequiredViewAsType(source, R.id.linearlayout_network_unavailable, "field 'mNetworkLinearLayout'", LinearLayout.class);
    target.mReloadBtn = Utils.findRequiredViewAsType(source, R.id.btn_reload, "field 'mReloadBtn'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mShoppingCartFab = null;
    target.mRecycler = null;
    target.mNetworkLinearLayout = null;
    target.mReloadBtn = null;

    this.target = null;
  }
}
