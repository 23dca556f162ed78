/*
 * Hides the right part of a normal ImageView by clipping the canvas to a left-aligned rectangle
 * before the image is drawn. setPercent clamps the fraction and triggers a redraw, and onDraw
 * turns it into a clip width.
 */
package com.hd.kzs.util.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView that draws only the left part of itself, a fraction (0..1) of its width: a star strip
 * over a grey one shows a score. A value above 1 draws the whole image.
 */
public class CropImageView extends ImageView {

    /**
     * Starts at 1, so the whole image shows until setPercent is called.
     */
    private float mPercent = 1f;

    public CropImageView(Context context) {
        super(context);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CropImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setPercent(float percent) {
        // Values are clamped into 0..1, so getPercent never returns anything outside that range.
        if (percent > 1) {
            percent = 1;
        } else if (percent < 0) {
            percent = 0;
        }
        mPercent = percent;
        invalidate();
    }

    public float getPercent() {
        return mPercent;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int save = canvas.save();
        // The clip width is the view width times the fraction: a 200 px wide view at 0.5 shows its
        // left 100 px, and 0 shows nothing.
        canvas.clipRect(0, 0, getWidth() * mPercent, getHeight());
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
