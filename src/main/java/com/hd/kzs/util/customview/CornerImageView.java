/*
 * Clips the image to a rounded rectangle the size of the view before the normal ImageView drawing
 * runs, so the picture and its background both get rounded corners. The radius is read once in the
 * constructor and reused on every draw, together with a Path and RectF that are rebuilt for each
 * frame.
 */
package com.hd.kzs.util.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.hd.kzs.R;

/**
 * ImageView drawn with rounded corners. The radius comes from the attribute corner_radius
 * (default 4dp).
 */
public class CornerImageView extends ImageView {

    private float mRadius;
    private Path mPath = new Path();
    private RectF mRect = new RectF();

    public CornerImageView(Context context) {
        this(context, null);
    }

    public CornerImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CornerImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CornerImageView);
        // getDimension returns pixels, so the fallback is also turned into pixels with the screen
        // density. On a density 3 screen the fallback is 12 px, used for both the x and y corner
        // radius.
        mRadius = a.getDimension(R.styleable.CornerImageView_corner_radius,
                4 * context.getResources().getDisplayMetrics().density);
        a.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The Path is reused across draws, so it must be emptied first; otherwise each frame would
        // add another rectangle to it.
        mPath.reset();
        // The rectangle is rebuilt on every draw so the clip follows the view's current size after
        // a resize.
        mRect.set(0, 0, getWidth(), getHeight());
        mPath.addRoundRect(mRect, mRadius, mRadius, Path.Direction.CW);
        // Saving and restoring around the clip keeps it from affecting anything the canvas draws
        // after this view.
        int save = canvas.save();
        canvas.clipPath(mPath);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
