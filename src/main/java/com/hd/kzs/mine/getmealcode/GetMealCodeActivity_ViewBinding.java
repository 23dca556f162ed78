/*
 * Connects GetMealCodeActivity to its layout: the constructor stores four views on the target (a
 * title, a QR code image, a name and a head image) and routes taps on back, share and print to the
 * matching target methods. unbind clears the four fields, detaches the three listeners and drops
 * the target; calling it twice throws.
 */
package com.hd.kzs.mine.getmealcode;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hd.kzs.R;

public class GetMealCodeActivity_ViewBinding<T extends GetMealCodeActivity> implements Unbinder {
    protected T target;
    private View backView;
    private View shareView;
    private View printView;

    @UiThread
    public GetMealCodeActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.mTitleText = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTitleText'", TextView.class);
        // The field name and the layout id differ, so searching the layout for ivQrcode finds
        // nothing; the id passed in this call is the only link between them.
        target.ivQrcode = Utils.findRequiredViewAsType(source, R.id.iv_code, "field 'ivQrcode'", ImageView.class);
        target.mNameText = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mNameText'", TextView.class);
        target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'back'");
        backView = view;
        // Each listener captures target, so until unbind removes it, the view keeps the activity
        // reachable.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.back();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_share, "method 'share'");
        shareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.share();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_print, "method 'print'");
        printView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.print();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTitleText = null;
        target.ivQrcode = null;
        target.mNameText = null;
        target.ivHead = null;

        // Listeners are removed before the fields are set to null, since a null field could no
        // longer reach its view.
        backView.setOnClickListener(null);
        backView = null;
        shareView.setOnClickListener(null);
        shareView = null;
        printView.setOnClickListener(null);
        printView = null;

        this.target = null;
    }
}
