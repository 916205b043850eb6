package com.ixvovo.mmrmbrand.helper;

import android.view.View;

import com.azoft.carousellayoutmanager.CarouselLayoutManager;
import com.azoft.carousellayoutmanager.ItemTransformation;

public class CustomZoomPostLayoutListener extends CarouselLayoutManager.PostLayoutListener {
    /**
     * Keeps the centered card at full size and scales every other card to 80%,
     * translating it along the layout axis by part of the size it lost.
     *
     * @param childView to zoom
     * @param positionDiff how much current card going to shift from center position
     * @param orientation layout orientation
     * @return transform scale koef
     */
    @Override
    public ItemTransformation transformChild(View childView, float positionDiff, int orientation) {
        // Every non-centered card gets the same 0.8 scale, whatever its distance, so only the
        // exact center is full size.
        final float scale = (positionDiff == 0) ? 1 : 1.0f - 1.0f * (0.2f);
        final float dX;
        final float dY;
        if (1 == orientation) {
            dX = 0;
            // In vertical layout the card moves by half of the height it lost, in the direction of
            // positionDiff.
            dY = (childView.getMeasuredHeight() * (1 - scale) / 2) * Math.signum(positionDiff);
        } else {
            // Horizontal layout moves the card by only a quarter of the width it lost. Example:
            // 200 px wide gives 200 × 0.2 / 4 = 10 px.
            dX = (childView.getMeasuredWidth() * (1 - scale) / 2 / 2) * Math.signum(positionDiff);
            dY = 0;
        }

        return new ItemTransformation(scale, scale, dX, dY);
    }
}
