/*
 * Connects CompanyFragment's annotated fields to views in the inflated layout, and routes clicks
 * on the next button to next(). The constructor looks up every view by id; a missing view, or one
 * of the wrong type, makes the lookup throw. unbind reverses all of this: it nulls the fields,
 * detaches the click listener and drops the target, so a second call fails.
 */
package com.hd.kzs.mine.company.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hd.kzs.R;
import com.hd.kzs.util.customview.EmptyRecyclerView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class CompanyFragment_ViewBinding<T extends CompanyFragment> implements Unbinder {
  protected T target;

  private View nextTvView;

  @UiThread
  public CompanyFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.mEdtSearch = Utils.findRequiredViewAsType(source, R.id.edt_search, "field 'mEdtSearch'", EditText.class);
    target.mCompanyRecycler = Utils.findRequiredViewAsType(source, R.id.companyRecycler, "field 'mCompanyRecycler'", EmptyRecyclerView.class);
    target.mPtrFrame = Utils.findRequiredViewAsType(source, R.id.ptrFrameLayout, "field 'mPtrFrame'", PtrClassicFrameLayout.class);
    View view;
    // The next button is looked up once and used both for the field and for the click listener. It
    // is kept in nextTvView so that unbind can detach the listener.
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'mNextTv' and method 'next'");
    target.mNextTv = Utils.castView(view, R.id.tv_next, "field 'mNextTv'", TextView.class);
    nextTvView = view;
    // DebouncingOnClickListener ignores clicks that follow each other too closely, so a quick
    // double tap calls next() only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.next();
      }
    });
    target.mEmptyIcon = Utils.findRequiredViewAsType(source, R.id.iv_empty, "field 'mEmptyIcon'", ImageView.class);
    target.mEmptyText = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'mEmptyText'", TextView.class);
    target.mEmptyView = Utils.findRequiredView(source, R.id.empty_view, "field 'mEmptyView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind, so a second call ends up here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mEdtSearch = null;
    target.mCompanyRecycler = null;
    target.mPtrFrame = null;
    target.mNextTv = null;
    target.mEmptyIcon = null;
    target.mEmptyText = null;
    target.mEmptyView = null;

    // Detaching the listener stops a later click from calling next() on a fragment whose view
    // fields are now null.
    nextTvView.setOnClickListener(null);
    nextTvView = null;

    this.target = null;
  }
}
