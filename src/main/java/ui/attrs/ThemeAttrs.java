/*
 * Holds an attribute id array with named index constants 0 to 3 into it, plus resource ids for the
 * theme and theme overlay attributes.
 */
package ui.attrs;

import tw.com.beyondplaza.vip.R;

public final class ThemeAttrs {

    public static final int firstAttrIndex = 0;
    public static final int secondAttrIndex = 1;
    public static final int thirdAttrIndex = 2;
    public static final int fourthAttrIndex = 3;
    /**
     * Each index constant above selects the entry at that position in this array.
     */
    public static final int[] attrs = { 16842948, 2130969014, 2130969015, 2130969016 };

    /** The inherited app:theme attribute and the material theme overlay attribute. */
    public static final int theme = R.attr.theme;
    public static final int themeOverlay = R.attr.materialThemeOverlay;
}
