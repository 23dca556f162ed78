/*
 * Binds GuideActivity's annotated dot and go-text fields, plus its go() click handler, to views
 * found under a source view, and undoes all of it in unbind. The constructor looks up each id as a
 * required view and assigns it to the target. unbind nulls those fields, removes the click
 * listener and drops the target, so it can run only once.
 */
package com.hd.kzs.login.guide;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hd.kzs.R;

public class GuideActivity_ViewBinding<T extends GuideActivity> implements Unbinder {
    protected T target;
    private View goView;

    @UiThread
    public GuideActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // One view feeds both the mGoText field and the go() handler, so it is kept in goView in
        // order to remove its listener on unbind.
        View goView = Utils.findRequiredView(source, R.id.text_go, "field 'mGoText' and method 'go'");
        target.mGoText = Utils.castView(goView, R.id.text_go, "field 'mGoText'", TextView.class);
        this.goView = goView;
        // The debouncing listener passes taps through doClick, which forwards each accepted tap to
        // target.go().
        goView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.go();
            }
        });
        target.mDotOneImage = Utils.findRequiredViewAsType(source, R.id.image_dot_one, "field 'mDotOneImage'", ImageView.class);
        target.mDotTwoImage = Utils.findRequiredViewAsType(source, R.id.image_dot_two, "field 'mDotTwoImage'", ImageView.class);
        target.mDotThreeImage = Utils.findRequiredViewAsType(source, R.id.image_dot_three, "field 'mDotThreeImage'", ImageView.class);
        target.mDotFourImage = Utils.findRequiredViewAsType(source, R.id.image_dot_four, "field 'mDotFourImage'", ImageView.class);
    }


    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // After the first unbind, target is null, so a second call throws instead of clearing
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.mGoText = null;
        target.mDotOneImage = null;
        target.mDotTwoImage = null;
        target.mDotThreeImage = null;
        target.mDotFourImage = null;
        goView.setOnClickListener(null);
        this.goView = null;
        this.target = null;
    }
}
