package com.ixvovo.mmrmbrand.helper;

import com.azoft.carousellayoutmanager.CarouselLayoutManager;

public class CustomCarouselLayoutManager extends CarouselLayoutManager {
    public CustomCarouselLayoutManager(int orientation) {
        super(orientation);
    }

    public CustomCarouselLayoutManager(int orientation, boolean reverseLayout) {
        super(orientation, reverseLayout);
    }

    /**
     * Splits the width into (2 * max visible items + 1) equal slots and shifts
     * the card by one slot per position away from the center.
     *
     * @param positionDiff how much current card going to shift from center position
     * @return offset
     */
    @Override
    protected int getCardOffsetByPositionDiff(final float positionDiff) {
        // Example: 2 visible items and a 500 px width give 500 / 5 = 100 px per slot, so a
        // position diff of 1.5 is offset 150 px.
        int number = getMaxVisibleItems();
        // The division is integer division, so the remainder of the width is dropped before
        // multiplying by positionDiff.
        return Math.round(getWidthNoPadding() / (number * 2 + 1) * positionDiff);
    }
}
