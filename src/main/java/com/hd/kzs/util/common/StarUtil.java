/*
 * Computes the fraction of a five-star bar's total width that a rating from 0 to 5 covers,
 * counting the gaps between stars.
 */
package com.hd.kzs.util.common;

import android.content.Context;

import com.hd.kzs.R;
import com.hd.kzs.util.arith.Arith;

/**
 * Desc：星星评分工具类
 */
public class StarUtil {

    /**
     * starsWidth is a dimension resource id for the whole bar; spaceType 1 or 2 picks the gap
     * size, and any other value means no gap.
     */
    public static double calculateStarFullWidth(Context context, int starsWidth, double rate, int spaceType){
        double starWidth = context.getResources().getDimensionPixelOffset(starsWidth);
        double starSpaceWidth = 0.0;
        if(spaceType == 1){
            starSpaceWidth = context.getResources().getDimensionPixelOffset(R.dimen.x6);
        } else if(spaceType == 2){
            starSpaceWidth = context.getResources().getDimensionPixelOffset(R.dimen.x8);
        }
        // Each star's width is the bar width minus four gaps, split five ways.
        double starFullWidth = Arith.div(Arith.sub(starWidth, Arith.mul(4, starSpaceWidth)), 5);

        double rate1 = 0.0;
        if(rate >= 0 && rate <= 1){
            rate1 = rate;
            rate1 = Arith.div(Arith.mul(starFullWidth, rate1),starWidth);
        } else if (rate > 1 && rate <= 2){
            rate1 = Arith.sub(rate,1);
            // Example: a 100 px bar with 5 px gaps gives 16 px stars; rating 1.5 covers one star
            // plus one gap (21) and half a star (8), so the result is 29/100 = 0.29.
            rate1 = Arith.div(Arith.add(Arith.add(starFullWidth,starSpaceWidth), Arith.mul(rate1, starFullWidth)),starWidth);
        } else if (rate > 2 && rate <= 3){
            rate1 = Arith.sub(rate,2);
            rate1 = Arith.div(Arith.add(Arith.mul(Arith.add(starFullWidth,starSpaceWidth), 2), Arith.mul(rate1, starFullWidth)),starWidth);
        } else if (rate > 3 && rate <= 4){
            rate1 = Arith.sub(rate,3);
            rate1 = Arith.div(Arith.add(Arith.mul(Arith.add(starFullWidth,starSpaceWidth), 3), Arith.mul(rate1, starFullWidth)),starWidth);
        } else if (rate > 4 && rate <= 5){
            rate1 = Arith.sub(rate,4);
            rate1 = Arith.div(Arith.add(Arith.mul(Arith.add(starFullWidth,starSpaceWidth), 4), Arith.mul(rate1, starFullWidth)),starWidth);
        } else {
            // Ratings below 0 or above 5, and NaN, fill the whole bar.
            rate1 = 1.0;
        }

        return rate1;
    }
}
