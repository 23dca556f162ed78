/*
 * Wires MessageActivity's annotated fields and its back handler to views found under a given root,
 * and undoes that wiring on unbind. The constructor fills every bound field and attaches a click
 * listener; unbind nulls the same fields, detaches the listener and clears target, so a binding
 * can be released only once.
 */
package com.hd.kzs.mine.messageprompt.view;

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

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class MessageActivity_ViewBinding<T extends MessageActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the click listener it attached to the back frame.
   */
  private View view2131690187;

  @UiThread
  public MessageActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent or the view has another type, so a layout change
    // surfaces at binding time.
    target.mTitleText = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTitleText'", TextView.class);
    target.mEmptyText = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'mEmptyText'", TextView.class);
    target.mEmptyIcon = Utils.findRequiredViewAsType(source, R.id.iv_empty, "field 'mEmptyIcon'", ImageView.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'mEmptyView'", RelativeLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", EmptyRecyclerView.class);
    target.mPtrFrame = Utils.findRequiredViewAsType(source, R.id.ptrFrameLayout, "field 'mPtrFrame'", PtrClassicFrameLayout.class);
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
    // A second unbind call fails here because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitleText = null;
    target.mEmptyText = null;
    target.mEmptyIcon = null;
    target.mEmptyView = null;
    target.mRecyclerView = null;
    target.mPtrFrame = null;

    view2131690187.setOnClickListener(null);
    view2131690187 = null;

    this.target = null;
  }
}
