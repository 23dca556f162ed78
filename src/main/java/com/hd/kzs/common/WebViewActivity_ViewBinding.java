/*
 * The lookups run once in the constructor and throw if any id is missing; unbind undoes them and
 * may run only once.
 */
package com.hd.kzs.common;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hd.kzs.R;

/**
 * Butter Knife binding for WebViewActivity: the web view, title and progress bar, and the click of
 * framelayout_back (back()).
 */
public class WebViewActivity_ViewBinding<T extends WebViewActivity> implements Unbinder {
  protected T target;

  /**
   * Holds the back view only so that unbind can detach its listener.
   */
  private View view2131689650;

  @UiThread
  public WebViewActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The fields are assigned directly from this class, so WebViewActivity must keep them
    // non-private.
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'mWebView'", WebView.class);
    target.mTitleText = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTitleText'", TextView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.framelayout_back, "method 'back'");
    view2131689650 = view;
    // Debounced, so a quick double tap on back calls back() once.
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
    // A second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mWebView = null;
    target.mTitleText = null;
    target.mProgressBar = null;

    // The listener is detached before the reference is dropped, so the back view stops calling
    // into the activity.
    view2131689650.setOnClickListener(null);
    view2131689650 = null;

    this.target = null;
  }
}
