/*
 * Displays one row made of a key, a separator and a value, found by id in the row's layout, with
 * an optional icon to the left of the key. Every setter returns the item, so calls can be chained,
 * as KeyValueView does when it builds rows. Overloads that take a resource id skip 0, while the
 * String overloads and the color setters apply whatever they are given.
 */
package com.ixvovo.mmrmbase.formitem;

import tw.com.beyondplaza.vip.R;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;


import app.adapter.FormField;

public class KeyValueItem extends FormField {

    private Context mContext;

    protected LinearLayout mContainer;
    protected TextView mKey;
    protected TextView mSeparator;
    protected TextView mValue;

    public KeyValueItem(Context context) {
        super(context);
        mContext = context;

        defineView();
    }

    /**
     * Runs from the constructor, so the four view fields are set before any setter can run. Each
     * id must exist in key_value_item, because findViewById returns null for a missing id and the
     * setters would then fail.
     */
    private void defineView() {
        mContainer = getView().findViewById(R.id.container);
        mKey = getView().findViewById(R.id.key);
        mSeparator = getView().findViewById(R.id.separator);
        mValue = getView().findViewById(R.id.value);
    }

    /**
     * The row holds no input to check, so it never reports an error.
     */
    @Override
    public String getErrorMsg() {
        return null;
    }

    public TextView getKey() {
        return mKey;
    }

    @Override
    public int getLayoutId() {
        return R.layout.key_value_item;
    }

    public TextView getSeparator() {
        return mSeparator;
    }

    public TextView getValue() {
        return mValue;
    }

    /**
     * Places the drawable at its intrinsic size on the left of the key text. A 0 icon keeps the
     * current drawable and a 0 spacing keeps the current padding, so either argument can be
     * skipped on its own.
     */
    public KeyValueItem setIcon(int iconResource, int iconSpacingResource) {
        if (iconResource != 0) {
            mKey.setCompoundDrawablesWithIntrinsicBounds(iconResource, 0, 0, 0);
        }
        if (iconSpacingResource != 0) {
            mKey.setCompoundDrawablePadding(mContext.getResources().getDimensionPixelSize(iconSpacingResource));
        }
        return this;
    }

    /**
     * Unlike the id overload, both calls always run, so the spacing must be a real dimension id. A
     * null icon removes the left drawable.
     */
    public KeyValueItem setIcon(Drawable icon, int iconSpacingResource) {
        mKey.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
        mKey.setCompoundDrawablePadding(mContext.getResources().getDimensionPixelSize(iconSpacingResource));
        return this;
    }

    /**
     * A 0 id leaves the current text, so callers can pass an unset resource without clearing the
     * key.
     */
    public KeyValueItem setKeyText(int textResource) {
        if (textResource != 0) {
            mKey.setText(textResource);
        }
        return this;
    }

    public KeyValueItem setKeyText(String textString) {
        mKey.setText(textString);
        return this;
    }

    public KeyValueItem setKeyTextColor(int textColor) {
        mKey.setTextColor(textColor);
        return this;
    }

    /**
     * Resolves the dimension to whole pixels and applies it with COMPLEX_UNIT_PX, so the pixel
     * value is used as it is and is not scaled a second time. For example, a dimension that
     * resolves to 14px gives exactly 14px text. A 0 id keeps the layout's size.
     */
    public KeyValueItem setKeyTextSize(int textSizeResource) {
        if (textSizeResource != 0) {
            mKey.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimensionPixelSize(textSizeResource));
        }
        return this;
    }

    /**
     * Replaces all four paddings of the container view.
     */
    public KeyValueItem setPadding(int left, int top, int right, int bottom) {
        mContainer.setPadding(left, top, right, bottom);
        return this;
    }

    /**
     * Also sets left, top and right padding to zero, so call setPadding instead when those values
     * must be kept.
     */
    public KeyValueItem setPaddingBottom(int bottom) {
        setPadding(0, 0, 0, bottom);
        return this;
    }

    public KeyValueItem setSeparatorText(int textResource) {
        if (textResource != 0) {
            mSeparator.setText(textResource);
        }
        return this;
    }

    public KeyValueItem setSeparatorText(String textString) {
        mSeparator.setText(textString);
        return this;
    }

    public KeyValueItem setSeparatorTextColor(int textColor) {
        mSeparator.setTextColor(textColor);
        return this;
    }

    public KeyValueItem setSeparatorTextSize(int textSizeResource) {
        if (textSizeResource != 0) {
            mSeparator.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimensionPixelSize(textSizeResource));
        }
        return this;
    }

    public KeyValueItem setValueText(int textResource) {
        if (textResource != 0) {
            mValue.setText(textResource);
        }
        return this;
    }

    public KeyValueItem setValueText(String textString) {
        mValue.setText(textString);
        return this;
    }

    public KeyValueItem setValueTextColor(int textColor) {
        mValue.setTextColor(textColor);
        return this;
    }

    /**
     * Takes Gravity constants. For example, Gravity.END aligns the value to the end of its own
     * box.
     */
    public KeyValueItem setValueTextGravity(int gravity) {
        mValue.setGravity(gravity);
        return this;
    }

    public KeyValueItem setValueTextSize(int textSizeResource) {
        if (textSizeResource != 0) {
            mValue.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimensionPixelSize(textSizeResource));
        }
        return this;
    }

}
