/*
 * A CircleIndicator that draws its dots with DrawableFactory drawables, chosen by a color type
 * read from the slideDotColorType XML attribute. createIndicators makes the number of child dots
 * match the count. It gives the selected dot the selected-state drawable and every other dot the
 * normal one, then snaps each dot to its animator's end state. Only constructors that receive
 * non-null attrs read the attribute; otherwise the type stays 0, which is COLOR_TYPE_BACKGROUND.
 */
package com.ixvovo.mmrmbase.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import app.backdrop.DrawableFactory;

import tw.com.beyondplaza.vip.R;

import me.relex.circleindicator.CircleIndicator;

public class SlideDotCircleIndicator extends CircleIndicator {
    /**
     * These values are the integers slideDotColorType can hold; any other value falls to the
     * default branches, which use the background pair.
     */
    private static final int COLOR_TYPE_BACKGROUND = 0;
    private static final int COLOR_TYPE_FOREGROUND = 1;
    private static final int COLOR_TYPE_FIXED_WHITE = 2;
    private static final int COLOR_TYPE_IMAGE = 3;

    private int mIndicatorColorType;

    public SlideDotCircleIndicator(Context context) {
        super(context);
    }

    public SlideDotCircleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        if(attrs != null) {
            initAttrs(attrs, 0, 0);
        }
    }

    public SlideDotCircleIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if(attrs != null) {
            initAttrs(attrs, defStyleAttr, 0);
        }
    }

    public SlideDotCircleIndicator(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        if(attrs != null) {
            initAttrs(attrs, defStyleAttr, defStyleRes);
        }
    }

    /**
     * Normal-state drawable for each color type; getSelectedStateDrawable holds the matching
     * selected-state ones.
     */
    private Drawable getNormalStateDrawable(int colorType) {
        switch(colorType) {
            case COLOR_TYPE_BACKGROUND:
                return DrawableFactory.getInstance().ovalTertiary();
            case COLOR_TYPE_FOREGROUND:
                return DrawableFactory.getInstance().ovalSecondary();
            case COLOR_TYPE_FIXED_WHITE:
                return DrawableFactory.getInstance().ovalMarker();
            case COLOR_TYPE_IMAGE:
                return DrawableFactory.getInstance().ovalBadgeOffAlt();
            default:
                return DrawableFactory.getInstance().ovalTertiary();
        }
    }

    private Drawable getSelectedStateDrawable(int colorType) {
        switch(colorType) {
            case COLOR_TYPE_BACKGROUND:
                return DrawableFactory.getInstance().ovalTertiaryAlt();
            case COLOR_TYPE_FOREGROUND:
                return DrawableFactory.getInstance().ovalSecondaryFill();
            case COLOR_TYPE_FIXED_WHITE:
                return DrawableFactory.getInstance().ovalMarkerAlt();
            case COLOR_TYPE_IMAGE:
                return DrawableFactory.getInstance().ovalBadgeOnAlt();
            default:
                return DrawableFactory.getInstance().ovalTertiaryAlt();
        }
    }

    /**
     * Reads the color type, defaulting to background, and recycles the TypedArray once the value
     * is copied out.
     */
    private void initAttrs(AttributeSet attrs, int defStyle, int defStyleRes) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.SlideDotCircleIndicator, defStyle, defStyleRes);
        mIndicatorColorType = typedArray.getInt(R.styleable.SlideDotCircleIndicator_slideDotColorType, COLOR_TYPE_BACKGROUND);
        typedArray.recycle();
    }

    @Override
    public void createIndicators(int count, int selectedPosition) {
        // Running animators are ended and cancelled before being retargeted below, so none keeps
        // driving a dot from an earlier call.
        if (mImmediateAnimatorOut.isRunning()) {
            mImmediateAnimatorOut.end();
            mImmediateAnimatorOut.cancel();
        }

        if (mImmediateAnimatorIn.isRunning()) {
            mImmediateAnimatorIn.end();
            mImmediateAnimatorIn.cancel();
        }

        int orientation = getOrientation();
        int childCount = getChildCount();
        // Existing children are reused: with 5 children, a count of 3 removes the children at 3
        // and 4, and a count of 7 appends 2 new ones.
        if (count < childCount) {
            removeViews(count, childCount - count);
        } else if (count > childCount) {
            int addCount = count - childCount;
            for (int i = 0; i < addCount; i++) {
                addIndicator(orientation);
            }
        }
        View currentIndicator;
        for (int i = 0; i < count; i++) {
            if (selectedPosition == i) {
                currentIndicator = getChildAt(i);
                currentIndicator.setBackground(getSelectedStateDrawable(mIndicatorColorType));
                // Calling start and then end at once jumps the dot to the animation's final state
                // without a visible animation: the out animator for the selected dot, the in
                // animator for the others.
                mImmediateAnimatorOut.setTarget(currentIndicator);
                mImmediateAnimatorOut.start();
                mImmediateAnimatorOut.end();
            } else {
                currentIndicator = getChildAt(i);
                currentIndicator.setBackground(getNormalStateDrawable(mIndicatorColorType));
                mImmediateAnimatorIn.setTarget(currentIndicator);
                mImmediateAnimatorIn.start();
                mImmediateAnimatorIn.end();
            }
        }

        // Stores the selected position in the inherited field that later page changes start from.
        mLastPosition = selectedPosition;
    }
}
