/*
 * Holds fixed integer color ids; the ticket adapter resolves the mask background and mask text
 * ones through ContextCompat.getColor.
 */
package com.ixvovo.mmrmpointactivity;

public final class MaskColorIds {
    public static final int maskAltColor = 2131099923;

    public static final int maskTextColor = 2131100338;

    public static final int maskBackgroundColor = 2131100586;
}
