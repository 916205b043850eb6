/*
 * Renders a non-validating separator row: a spacer whose height sets the gap, and a divider line
 * that can be recolored or hidden. getErrorMsg always returns null, so the row never fails form
 * validation.
 */
package app.adapter;

import tw.com.beyondplaza.vip.R;

import android.content.Context;
import android.view.View;

import androidx.annotation.ColorInt;


public class DividerField extends FormField {

    private View spacer;
    private View divider;

    public DividerField(Context context) {
        super(context);
        spacer = getView().findViewById(R.id.spacer);
        divider = getView().findViewById(R.id.divider);
    }

    @Override
    public int getLayoutId() {
        return R.layout.divider_field;
    }

    @Override
    public String getErrorMsg() {
        return null;
    }

    public DividerField setBackgroundColor2(@ColorInt int color) {
        getView().setBackgroundColor(color);
        return this;
    }

    public DividerField setDividerColor(@ColorInt int color) {
        divider.setBackgroundColor(color);
        return this;
    }

    public DividerField setDividerVisible(boolean isVisible) {
        // GONE removes the line from layout, so only the spacer height remains.
        divider.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        return this;
    }

    public DividerField setHeight(int height) {
        // Edits the existing layout params in place without requesting layout, so the new height
        // shows on the next layout pass.
        spacer.getLayoutParams().height = height;
        return this;
    }

    public DividerField setHorizontalPadding(int paddingLeft, int paddingRight) {
        // Top and bottom padding are reset to zero.
        getView().setPadding(paddingLeft, 0, paddingRight, 0);
        return this;
    }

    public DividerField setPadding3(int paddingLeft, int paddingTop, int paddingRight, int paddingBottom) {
        getView().setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
        return this;
    }

}
