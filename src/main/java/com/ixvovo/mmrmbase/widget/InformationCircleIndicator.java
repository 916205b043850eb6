/*
 * Draws the page dots for information pagers, replacing the drawing in CircleIndicator. It marks
 * the current page with the accent oval and every other page with the filled secondary oval from
 * DrawableFactory. The dots change state at once, with no visible animation.
 */
package com.ixvovo.mmrmbase.widget;

import android.animation.Animator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import app.backdrop.DrawableFactory;

import me.relex.circleindicator.CircleIndicator;

public class InformationCircleIndicator extends CircleIndicator {

    public InformationCircleIndicator(Context context) {
        super(context);
    }

    public InformationCircleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InformationCircleIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public InformationCircleIndicator(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
    }

    /**
     * Keeps exactly count child dots and restyles all of them on each call, whether the page count
     * grew or shrank.
     */
    @Override
    public void createIndicators(int count, int currentItem) {
        // The shared animators are retargeted below, so any run still in progress is finished and
        // stopped first.
        if (mImmediateAnimatorOut.isRunning()) {
            mImmediateAnimatorOut.end();
            mImmediateAnimatorOut.cancel();
        }
        if (mImmediateAnimatorIn.isRunning()) {
            mImmediateAnimatorIn.end();
            mImmediateAnimatorIn.cancel();
        }

        // Resizes to count. For example, four children and a count of two remove two dots from
        // index 2, and a count of six adds two dots.
        int childCount = getChildCount();
        if (count < childCount) {
            removeViews(count, childCount - count);
        } else if (count > childCount) {
            int addedCount = count - childCount;
            int orientation = getOrientation();
            for (int i = 0; i < addedCount; i++) {
                addIndicator(orientation);
            }
        }

        Animator currentAnimator = null;

        for (int i = 0; i < count; i++) {
            View indicator = getChildAt(i);
            DrawableFactory drawableFactory = DrawableFactory.getInstance();
            // The selected dot gets the out animator and the accent oval, and every other dot gets
            // the in animator and the filled secondary oval.
            if (currentItem == i) {
                indicator.setBackground(drawableFactory.ovalAccent());
                mImmediateAnimatorOut.setTarget(indicator);
                mImmediateAnimatorOut.start();
                currentAnimator = mImmediateAnimatorOut;
            } else {
                indicator.setBackground(drawableFactory.ovalSecondaryFill());
                mImmediateAnimatorIn.setTarget(indicator);
                mImmediateAnimatorIn.start();
                currentAnimator = mImmediateAnimatorIn;
            }

            // end jumps each animator to its final values straight after start, so there is no
            // visible transition.
            currentAnimator.end();
        }

        // This also runs when count is zero, so the selected position is stored even when there
        // are no dots.
        mLastPosition = currentItem;
    }
}
