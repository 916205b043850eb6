/*
 * Scales ViewPager pages so that the centred page is full size and pages further away shrink to
 * 0.8.
 */
package com.ixvovo.mmrmbrand.widget;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class ViewPagerScaleTransformer implements ViewPager.PageTransformer {
    private static final float MAX_SCALE = 0.8f;

    public ViewPagerScaleTransformer() {
    }

    @Override
    public void transformPage(View page, float position) {
        if (position < -1 || position > 1) {
            page.setScaleX(MAX_SCALE);
            page.setScaleY(MAX_SCALE);
        } else {
            // Example: offset 0 gives scale 1.0, offset 0.1 gives 0.9, and offset 0.5 gives 0.8
            // because 0.5 is below the floor. Pages therefore reach the minimum size at an offset
            // of 0.2.
            float scaleFactor = Math.max(MAX_SCALE, 1 - Math.abs(position));
            page.setScaleX(scaleFactor);
            page.setScaleY(scaleFactor);
        }
    }
}
