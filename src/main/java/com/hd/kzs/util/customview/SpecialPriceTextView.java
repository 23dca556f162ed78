/*
 * A TextView that paints the special_price_bg drawable at its top-left corner, then draws its own
 * text rotated 45 degrees counter-clockwise across that badge.
 */
package com.hd.kzs.util.customview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.widget.TextView;

import com.hd.kzs.R;
import com.hd.kzs.util.common.BitmapUtil;

public class SpecialPriceTextView extends TextView {

    /**
     * Filtering and dithering are set in the instance initializer, so every constructor gets them.
     */
    private Paint mPaint;
    {
        mPaint = new Paint();
        mPaint.setFilterBitmap(true);//滤波处理(增加图片的质量)
        mPaint.setDither(true);//防抖动处理(增加图片的质量)
    }

    public SpecialPriceTextView(Context context) {
        this(context, null);
    }

    public SpecialPriceTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SpecialPriceTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        Bitmap bitmap = BitmapUtil.drawable2Bitmap
                (ContextCompat.getDrawable(getContext(), R.drawable.special_price_bg));
        // The drawable is converted to a bitmap on each draw. Rotating after drawBitmap turns only
        // the text that super.onDraw draws, about the point given by the x38 and x25 dimensions.
        canvas.drawBitmap(bitmap,0,0,mPaint);
        canvas.rotate(-45,getResources().getDimensionPixelOffset(R.dimen.x38)
                ,getResources().getDimensionPixelOffset(R.dimen.x25));
        super.onDraw(canvas);
    }
}
