/*
 * Animates ViewPager pages by shrinking and fading them as they move off center.
 */
package com.hd.kzs.util.transformer;

import android.support.v4.view.ViewPager;
import android.view.View;

public class CubeTransformer implements ViewPager.PageTransformer {
    @Override
    public void transformPage(View view, float position) {
        System.out.println("position = " + position);
        // Pages more than one page away are held at 0.9 scale and 0.9 alpha.
        if (position < -1) {
            view.setScaleX(0.9f);
            view.setScaleY(0.9f);
            view.setAlpha(0.9f);
        } else if (position <= 0) {
            // Pages moving off to the left shrink but stay opaque, e.g. at -0.5 the scale is 0.95
            // with alpha 1.
            view.setScaleX(1 + 0.1f * position);
            view.setScaleY(1 + 0.1f * position);
            view.setAlpha(1f);
        } else if (position <= 1) {
            // Pages moving off to the right shrink and fade linearly, e.g. at 0.5 the scale is
            // 0.95 with alpha 0.5.
            view.setScaleX(1 - 0.1f * position);
            view.setScaleY(1 - 0.1f * position);
            view.setAlpha(1 - position);
        } else {
            view.setScaleX(0.9f);
            view.setScaleY(0.9f);
            view.setAlpha(0.9f);
            // Raises pages far to the right above their siblings in drawing order.
            view.bringToFront();
        }
    }
}
