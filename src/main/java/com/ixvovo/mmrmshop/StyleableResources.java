/*
 * Copies the ShopRatingBar styleable array and its attribute indexes from the app's R class into
 * static fields of this package. Each index field is a position within the ShopRatingBar array.
 * The private constructor keeps the class from being instantiated.
 */
package com.ixvovo.mmrmshop;

import tw.com.beyondplaza.vip.R;

/**
 * The ShopRatingBar styleable ids (res/values/shop_attrs.xml).
 */
public final class StyleableResources {
    public static final int[] ShopRatingBar = R.styleable.ShopRatingBar;
    public static final int ShopRatingBar_maxValue = R.styleable.ShopRatingBar_maxValue;
    public static final int ShopRatingBar_currentValue = R.styleable.ShopRatingBar_currentValue;
    public static final int ShopRatingBar_selectedDrawable = R.styleable.ShopRatingBar_selectedDrawable;
    public static final int ShopRatingBar_unselectDrawable = R.styleable.ShopRatingBar_unselectDrawable;
    public static final int ShopRatingBar_starSize = R.styleable.ShopRatingBar_starSize;

    private StyleableResources() {
    }
}
