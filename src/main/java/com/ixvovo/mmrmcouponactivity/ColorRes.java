/*
 * Holds fixed integer color resource IDs; the adapter resolves colorMask and colorMaskText through
 * ContextCompat.
 */
package com.ixvovo.mmrmcouponactivity;

public final class ColorRes {
    public static final int colorAccent = 2131099923;
    public static final int colorPrimaryText = 2131099981;

    public static final int colorMaskText = 2131100338;
    public static final int colorMask = 2131100586;
}
