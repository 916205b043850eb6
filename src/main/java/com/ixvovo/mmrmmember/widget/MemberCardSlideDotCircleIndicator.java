/*
 * Rebuilds a CircleIndicator's dot row so the selected page's dot gets the card background
 * drawable and the others the plain drawable, each snapped to its animator's end state instead of
 * animating.
 */
package com.ixvovo.mmrmmember.widget;

import android.animation.Animator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import app.drawable.ProgressDrawableFactory;

import me.relex.circleindicator.CircleIndicator;

public class MemberCardSlideDotCircleIndicator extends CircleIndicator {

    public MemberCardSlideDotCircleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void createIndicators(int count, int page) {
        // Running animators are ended and cancelled first because both are retargeted below and
        // must not keep driving a dot from the previous layout.
        if (mImmediateAnimatorOut.isRunning()) {
            mImmediateAnimatorOut.end();
            mImmediateAnimatorOut.cancel();
        }

        if (mImmediateAnimatorIn.isRunning()) {
            mImmediateAnimatorIn.end();
            mImmediateAnimatorIn.cancel();
        }

        int idx = getChildCount();

        // Existing dots are reused: with 5 dots, a count of 3 removes the last 2, and a count of 7
        // appends 2 more in the current orientation.
        if (count < idx) {
            removeViews(count, idx - count);
        } else if (count > idx) {
            int diff = count - idx;
            int gravity = getOrientation();
            for (int i = 0; i < diff; i++) {
                addIndicator(gravity);
            }
        }

        for (int i = 0; i < count; i++) {

            Animator animator;
            View indicator = getChildAt(i);
            ProgressDrawableFactory progressDrawableFactory = ProgressDrawableFactory.getInstance();
            // If page is outside 0 to count-1, no dot is selected and every dot gets the plain
            // drawable.
            if (page == i) {
                indicator.setBackground(progressDrawableFactory.getCardBackgroundDrawable());
                // One animator object is retargeted for each dot, so it has to finish on this dot
                // before the loop moves on.
                mImmediateAnimatorOut.setTarget(indicator);
                mImmediateAnimatorOut.start();
                animator = mImmediateAnimatorOut;
            } else {
                indicator.setBackground(progressDrawableFactory.getPlainDrawable());
                mImmediateAnimatorIn.setTarget(indicator);
                mImmediateAnimatorIn.start();
                animator = mImmediateAnimatorIn;
            }
            // jump straight to the animation's final state
            animator.end();
        }

        // Stores page in the inherited mLastPosition so later page changes start from the dot
        // selected here.
        mLastPosition = page;
    }

}
