/*
 * Connects the activity's view fields to views looked up in the given source view and routes
 * clicks on three views to next(), ok() and back(). The clicks go through
 * DebouncingOnClickListener. unbind() nulls every field, detaches the listeners and can run only
 * once.
 */
package com.hd.kzs.orders.comment.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hd.kzs.R;
import com.hd.kzs.util.customview.RatingBar;
import com.hd.kzs.util.customview.WordWrapViewGroup;

public class OrderCommentActivity_ViewBinding<T extends OrderCommentActivity> implements Unbinder {
  protected T target;

  private View nextView;

  private View okView;

  private View backView;

  @UiThread
  public OrderCommentActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has another type; the
    // quoted text names the field in that error.
    target.mTitleText = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTitleText'", TextView.class);
    View view;
    // This view serves both a field and a click method, so it is looked up once, cast for the
    // field and then given the listener.
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'mTvNext' and method 'next'");
    target.mTvNext = Utils.castView(view, R.id.tv_next, "field 'mTvNext'", TextView.class);
    // The reference is kept so unbind can detach the listener later.
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.next();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ok, "field 'mTvOk' and method 'ok'");
    target.mTvOk = Utils.castView(view, R.id.tv_ok, "field 'mTvOk'", TextView.class);
    okView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ok();
      }
    });
    target.mWordWrapVg = Utils.findRequiredViewAsType(source, R.id.wwvg_tags, "field 'mWordWrapVg'", WordWrapViewGroup.class);
    target.mPicRecycler = Utils.findRequiredViewAsType(source, R.id.rv_pic, "field 'mPicRecycler'", RecyclerView.class);
    target.mEdtContent = Utils.findRequiredViewAsType(source, R.id.edt_content, "field 'mEdtContent'", EditText.class);
    target.mSanitationRB = Utils.findRequiredViewAsType(source, R.id.rt_clean, "field 'mSanitationRB'", RatingBar.class);
    target.mTasteRB = Utils.findRequiredViewAsType(source, R.id.rt_taste, "field 'mTasteRB'", RatingBar.class);
    target.mSanitationText = Utils.findRequiredViewAsType(source, R.id.tv_commentClean, "field 'mSanitationText'", TextView.class);
    target.mTasteText = Utils.findRequiredViewAsType(source, R.id.tv_tatse, "field 'mTasteText'", TextView.class);
    target.mAnonymousText = Utils.findRequiredViewAsType(source, R.id.tv_anonymous, "field 'mAnonymousText'", TextView.class);
    target.mGoodsLinearLayout = Utils.findRequiredViewAsType(source, R.id.linearlayout_goods, "field 'mGoodsLinearLayout'", LinearLayout.class);
    target.mLogoImage = Utils.findRequiredViewAsType(source, R.id.image_logo, "field 'mLogoImage'", ImageView.class);
    // The back view feeds only a method and no field, so just its listener and a reference are
    // kept.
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
    // target is nulled at the end of unbind, so a second call ends here with
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the fields stops the activity from holding on to views after unbinding.
    target.mTitleText = null;
    target.mTvNext = null;
    target.mTvOk = null;
    target.mWordWrapVg = null;
    target.mPicRecycler = null;
    target.mEdtContent = null;
    target.mSanitationRB = null;
    target.mTasteRB = null;
    target.mSanitationText = null;
    target.mTasteText = null;
    target.mAnonymousText = null;
    target.mGoodsLinearLayout = null;
    target.mLogoImage = null;

    // Removing the listeners drops the views' references to the activity through the click
    // callbacks.
    nextView.setOnClickListener(null);
    nextView = null;
    okView.setOnClickListener(null);
    okView = null;
    backView.setOnClickListener(null);
    backView = null;

    this.target = null;
  }
}
