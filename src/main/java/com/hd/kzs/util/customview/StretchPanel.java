/*
 * Holds a content view at child index 0 and a collapsible stretch view at index 1 in a vertical
 * layout. The two views are either inflated from layout attributes in the constructor and inserted
 * in onFinishInflate, or taken from the panel's own XML children there. Opening and closing only
 * toggle the stretch view's visibility, set isOpened and tell the listener at once. A click
 * listener put on any handle view toggles the panel based on isOpened.
 */
package com.hd.kzs.util.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.hd.kzs.R;

/**
 * Panel that shows a content view and, below it, a stretch view that opens and closes when the
 * handle view is clicked. The two views are the layouts named by the attributes contentView and
 * stretchView, or else the panel's first and second children. The stretch view starts closed.
 */
public class StretchPanel extends LinearLayout {

    private View mContentView;
    private View mStretchView;
    /**
     * Starts false, which matches the stretch view being set to GONE in onFinishInflate.
     */
    private boolean isOpened;
    private OnStretchListener mOnStretchListener;

    public StretchPanel(Context context) {
        this(context, null);
    }

    public StretchPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.StretchPanel);
        int contentId = a.getResourceId(R.styleable.StretchPanel_contentView, 0);
        int stretchId = a.getResourceId(R.styleable.StretchPanel_stretchView, 0);
        a.recycle();
        if (contentId != 0) {
            // Inflated with attachToRoot false, so the view gets this panel's layout params but is
            // not added yet. It is added in onFinishInflate, which Android calls only after
            // inflation from XML, so a panel built in code keeps both views null.
            mContentView = LayoutInflater.from(context).inflate(contentId, this, false);
        }
        if (stretchId != 0) {
            mStretchView = LayoutInflater.from(context).inflate(stretchId, this, false);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // An inflated content view goes in front of any XML children. Otherwise the first XML
        // child becomes the content view.
        if (mContentView == null && getChildCount() > 0) {
            mContentView = getChildAt(0);
        } else if (mContentView != null) {
            addView(mContentView, 0);
        }
        // The stretch view goes at index 1. When only the content view came from an attribute,
        // index 1 holds the first XML child at this point, and that child is taken as the stretch
        // view.
        if (mStretchView == null && getChildCount() > 1) {
            mStretchView = getChildAt(1);
        } else if (mStretchView != null) {
            addView(mStretchView, 1);
        }
        if (mStretchView != null) {
            // The stretch view is hidden regardless of where it came from, so the panel always
            // starts closed.
            mStretchView.setVisibility(GONE);
        }
    }

    public View getContentView() {
        return mContentView;
    }

    public View getStretchView() {
        return mStretchView;
    }

    public boolean isOpened() {
        return isOpened;
    }

    /**
     * A click on view opens the stretch view when it is closed and closes it when it is open.
     */
    public void setHandleClikeEventOnThis(View view) {
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The choice depends on the isOpened flag, so it stays right when openStretchView
                // or closeStretchView are also called from code.
                if (isOpened) {
                    closeStretchView();
                } else {
                    openStretchView();
                }
            }
        });
    }

    /**
     * Sets the flag and calls the listener even when there is no stretch view or the panel is
     * already open. There is no animation, so the listener's "finished" call comes right away,
     * synchronously.
     */
    public void openStretchView() {
        if (mStretchView != null) {
            mStretchView.setVisibility(VISIBLE);
        }
        isOpened = true;
        if (mOnStretchListener != null) {
            mOnStretchListener.onStretchFinished(true);
        }
    }

    public void closeStretchView() {
        if (mStretchView != null) {
            mStretchView.setVisibility(GONE);
        }
        isOpened = false;
        if (mOnStretchListener != null) {
            mOnStretchListener.onStretchFinished(false);
        }
    }

    public void setOnStretchListener(OnStretchListener listener) {
        mOnStretchListener = listener;
    }

    public interface OnStretchListener {
        void onStretchFinished(boolean isOpened);
    }
}
