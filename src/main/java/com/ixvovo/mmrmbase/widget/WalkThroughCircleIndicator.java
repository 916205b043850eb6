/*
 * Rebuilds the CircleIndicator dots so their count matches the page count. Each dot's background
 * comes from DrawableFactory: the on badge for the current page and the off badge for the others.
 * The inherited animators are reused to apply each dot's final animated state at once.
 */
package com.ixvovo.mmrmbase.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import app.backdrop.DrawableFactory;

/**
 * 圓形頁碼指示器，依目前頁面切換各指示點的樣式
 */
public class WalkThroughCircleIndicator extends me.relex.circleindicator.CircleIndicator {

    public WalkThroughCircleIndicator(Context context) {
        super(context);
    }

    public WalkThroughCircleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WalkThroughCircleIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public WalkThroughCircleIndicator(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void createIndicators(int tabSize, int currentPage) {
        // Running animators are finished and cancelled before they are retargeted to new dots
        // below.
        if (mImmediateAnimatorOut.isRunning()) {
            mImmediateAnimatorOut.end();
            mImmediateAnimatorOut.cancel();
        }

        if (mImmediateAnimatorIn.isRunning()) {
            mImmediateAnimatorIn.end();
            mImmediateAnimatorIn.cancel();
        }

        int mIndicatorCount = getChildCount();
        // Brings the child count to tabSize. With 5 dots and tabSize 3, removeViews(3, 2) drops
        // the last two; with 2 dots and tabSize 4, two indicators are added.
        if (tabSize < mIndicatorCount) {
            removeViews(tabSize, mIndicatorCount - tabSize);
        } else if (tabSize > mIndicatorCount) {
            int addCount = tabSize - mIndicatorCount;
            int orientation = getOrientation();
            for (int i = 0; i < addCount; i++) {
                addIndicator(orientation);
            }
        }

        for (int i = 0; i < tabSize; i++) {
            View indicator = getChildAt(i);
            DrawableFactory drawableFactory = DrawableFactory.getInstance();
            // If currentPage is outside 0..tabSize-1, every dot gets the off badge.
            if (currentPage == i) {
                indicator.setBackground(drawableFactory.ovalBadgeOn());
                mImmediateAnimatorOut.setTarget(indicator);
                // Calling start() followed directly by end() jumps the animator to its final
                // values, so the dot is styled without a visible transition.
                mImmediateAnimatorOut.start();
                mImmediateAnimatorOut.end();
            } else {
                indicator.setBackground(drawableFactory.ovalBadgeOff());
                mImmediateAnimatorIn.setTarget(indicator);
                mImmediateAnimatorIn.start();
                mImmediateAnimatorIn.end();
            }
        }
        // Keeps the inherited last-position field in step with the dot just given the on badge.
        mLastPosition = currentPage;
    }
}
