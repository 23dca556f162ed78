/*
 * Connects ExternalCanteenListFragment's annotated fields and click methods to the views of an
 * inflated layout. The constructor looks up each view by id and fails if one is missing or of the
 * wrong type. It also attaches debounced click listeners that call the fragment's sort() and
 * back(). The two clicked views are kept so that unbind() can detach their listeners, after which
 * every bound field is set to null.
 */
package com.hd.kzs.order.aroundcanteenlist.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hd.kzs.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class ExternalCanteenListFragment_ViewBinding<T extends ExternalCanteenListFragment> implements Unbinder {
  protected T target;

  private View sortView;

  private View backView;

  /**
   * source must be a layout root that holds every id looked up here.
   */
  @UiThread
  public ExternalCanteenListFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.mTitleText = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTitleText'", TextView.class);
    View view;
    // A single lookup serves both the mSortText field and the sort() click, since both use
    // text_detail.
    view = Utils.findRequiredView(source, R.id.text_detail, "field 'mSortText' and method 'sort'");
    target.mSortText = Utils.castView(view, R.id.text_detail, "field 'mSortText'", TextView.class);
    sortView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sort();
      }
    });
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerView.class);
    target.ptr = Utils.findRequiredViewAsType(source, R.id.ptr, "field 'ptr'", PtrClassicFrameLayout.class);
    target.mNetworkLinearLayout = Utils.findRequiredViewAsType(source, R.id.linearlayout_network_unavailable, "field 'mNetworkLinearLayout'", LinearLayout.class);
    target.mReloadBtn = Utils.findRequiredViewAsType(source, R.id.btn_reload, "field 'mReloadBtn'", TextView.class);
    target.mNoCanteenLinearLayout = Utils.findRequiredViewAsType(source, R.id.linearlayout_no_canteen, "field 'mNoCanteenLinearLayout'", LinearLayout.class);
    // framelayout_back is bound only for its click and is given no field.
    view = Utils.findRequiredView(source, R.id.framelayout_back, "method 'back'");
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
    // A second unbind() finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitleText = null;
    target.mSortText = null;
    target.mRecycler = null;
    target.ptr = null;
    target.mNetworkLinearLayout = null;
    target.mReloadBtn = null;
    target.mNoCanteenLinearLayout = null;

    // Listeners are removed from the kept views so that the click callbacks no longer reference
    // the fragment.
    sortView.setOnClickListener(null);
    sortView = null;
    backView.setOnClickListener(null);
    backView = null;

    this.target = null;
  }
}
