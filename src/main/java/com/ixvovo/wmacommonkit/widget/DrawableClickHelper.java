/*
 * Turns finger-up touches on an EditText into left or right drawable callbacks by testing the
 * tap's x against each drawable's width plus the side padding. The constructor installs the touch
 * listener, and there is nothing else to call.
 */
package com.ixvovo.wmacommonkit.widget;

import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * Reports taps on the left and right compound drawables of an EditText.
 */
public class DrawableClickHelper {

    public DrawableClickHelper(EditText editText, OnDrawableClickListener listener) {
        // Replaces any touch listener the EditText already had, since a view holds only one.
        editText.setOnTouchListener((v, event) -> {
            // Only finger-up is tested; returning false for every other event leaves it to the
            // EditText's own handling.
            if (event.getAction() != MotionEvent.ACTION_UP || listener == null) {
                return false;
            }
            Drawable[] drawables = editText.getCompoundDrawables();
            Drawable left = drawables[0];
            // The compound drawables array is ordered left, top, right, bottom, so index 2 is the
            // right one.
            Drawable right = drawables[2];
            float x = event.getX();
            // Right is tested first. For example, with width 300, right padding 20 and a 40-wide
            // drawable, taps at x 240 or more hit it.
            if (right != null && x >= editText.getWidth() - editText.getPaddingRight() - right.getBounds().width()) {
                listener.onRightDrawableClick(editText, right);
                return true;
            }
            if (left != null && x <= editText.getPaddingLeft() + left.getBounds().width()) {
                listener.onLeftDrawableClick(editText, left);
                return true;
            }
            // A miss returns false, so the EditText still gets its normal touch handling.
            return false;
        });
    }

    public interface OnDrawableClickListener {
        void onLeftDrawableClick(EditText editText, Drawable drawable);

        void onRightDrawableClick(EditText editText, Drawable drawable);
    }
}
