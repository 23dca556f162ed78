/*
 * Builds a horizontal row of ImageView stars in the constructor, one per configured star, each
 * with a click listener that sets the score to its own position. The score is kept in mRatings,
 * and showStars repaints every child from it, filling the stars before that index and leaving the
 * rest empty. Sizes, spacing, star count, initial score and both drawables come from XML
 * attributes, with resource defaults when they are missing.
 */
package com.hd.kzs.util.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.hd.kzs.R;

/**
 * A row of stars the user taps to give a score: tapping star n selects stars 1..n. getRatings()
 * is the number selected, 0 while nothing is.
 */
public class RatingBar extends LinearLayout {

    private int mStarCount;
    private int mRatings;
    private float mStarSize;
    private float mStarSpace;
    private Drawable mStarEmpty;
    private Drawable mStarFill;

    public RatingBar(Context context) {
        this(context, null);
    }

    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RatingBar);
        // Defaults are 5 stars and a score of 0; the star count is used only here, so the row is
        // never rebuilt later.
        mStarCount = a.getInt(R.styleable.RatingBar_starCount, 5);
        mRatings = a.getInt(R.styleable.RatingBar_starRatings, 0);
        mStarSize = a.getDimension(R.styleable.RatingBar_starImageSize, context.getResources().getDimension(R.dimen.x40));
        mStarSpace = a.getDimension(R.styleable.RatingBar_starSpace, context.getResources().getDimension(R.dimen.x12));
        mStarEmpty = a.getDrawable(R.styleable.RatingBar_starEmpty);
        mStarFill = a.getDrawable(R.styleable.RatingBar_starFill);
        a.recycle();
        // When no drawables are given in XML, the app's own normal and selected star images are
        // used.
        if (mStarEmpty == null) {
            mStarEmpty = ContextCompat.getDrawable(context, R.drawable.rating_star_normal);
        }
        if (mStarFill == null) {
            mStarFill = ContextCompat.getDrawable(context, R.drawable.rating_star_selected);
        }
        for (int i = 0; i < mStarCount; i++) {
            ImageView star = new ImageView(context);
            // Each star is a square of the configured size, with the pixel value truncated to an
            // int.
            LayoutParams params = new LayoutParams((int) mStarSize, (int) mStarSize);
            // Only stars after the first get a left margin, so the spacing sits between stars and
            // not before the first one.
            if (i > 0) {
                params.leftMargin = (int) mStarSpace;
            }
            star.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // Each listener captures its own 1-based position, so tapping the third star sets the
            // score to 3. Tapping the same star again keeps that score and does not clear it.
            final int ratings = i + 1;
            star.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setRatings(ratings);
                }
            });
            addView(star, params);
        }
        showStars();
    }

    public int getRatings() {
        return mRatings;
    }

    /**
     * The value is not clamped: a score above the star count fills every star, and 0 or less fills
     * none.
     */
    public void setRatings(int ratings) {
        mRatings = ratings;
        showStars();
    }

    /**
     * Star i is filled when i < mRatings, so a score of 3 fills indexes 0, 1 and 2. A new drawable
     * is made from the constant state for each child, so the ImageViews do not share one drawable
     * instance.
     */
    private void showStars() {
        for (int i = 0; i < getChildCount(); i++) {
            ((ImageView) getChildAt(i)).setImageDrawable(i < mRatings ? mStarFill.getConstantState().newDrawable() : mStarEmpty.getConstantState().newDrawable());
        }
    }
}
