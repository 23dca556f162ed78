/*
 * Places children left to right and wraps to a new row when the next child would pass the
 * available width. The x12 dimension is the horizontal gap and y20 the row gap. onMeasure and
 * onLayout repeat the same row-counting walk, so any change to one must be mirrored in the other.
 */
package com.hd.kzs.util.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.hd.kzs.R;

public class WordWrapViewGroup extends ViewGroup {
    private Context mContext;

    public WordWrapViewGroup(Context context) {
        super(context);
        this.mContext = context;
    }

    public WordWrapViewGroup(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mContext = context;
    }

    public WordWrapViewGroup(Context context, AttributeSet attrs){
        super(context, attrs);
        this.mContext = context;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int childCount = this.getChildCount();
        int autualWidth = r - l;
        int x = 0;
        int rows = 1;

        for (int i = 0; i < childCount; i++) {
            View view = this.getChildAt(i);
            int width = view.getMeasuredWidth();
            int height = view.getMeasuredHeight();
            x += width + mContext.getResources().getDimension(R.dimen.x12);
            if (x > autualWidth) {
                x = (int) (width + mContext.getResources().getDimension(R.dimen.x12));
                rows = rows + 1;
            }

            int y = rows * (height  + getResources().getDimensionPixelOffset(R.dimen.y20));

            view.layout((int) (x - width - mContext.getResources().getDimension(R.dimen.x12)),
                    (int)( y - height -getResources().getDimension(R.dimen.y20)),
                    (int)(x - mContext.getResources().getDimension(R.dimen.x12)),
                    (int) (y - getResources().getDimension(R.dimen.y20)));

        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int x = 0;
        int y = 0;
        int rows = 1;
        int specWidth = MeasureSpec.getSize(widthMeasureSpec);
        int actualWidth = specWidth;

        int count = this.getChildCount();
        for (int index = 0; index < count; index++) {
            View child = this.getChildAt(index);
            // A zero spec means UNSPECIFIED mode, so each child takes its preferred size
            // regardless of this group's limits.
            child.measure(0, 0);
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            x += childWidth + mContext.getResources().getDimension(R.dimen.x12);
            if (x > actualWidth) {
                x = (int) (childWidth + mContext.getResources().getDimension(R.dimen.x12));
                rows = rows + 1;
            }
            // The final height is the last child's height plus the row gap, times the row count;
            // with no children it stays 0. Width is always the spec size.
            y = rows * (childHeight + getResources().getDimensionPixelOffset(R.dimen.y20));
        }
        this.setMeasuredDimension(actualWidth, y);
    }

}
