/*
 * Holds three drawable resource ids for icons as compile-time integer constants.
 */
package com.ixvovo.mmrmhome;

public final class DrawableResourceIds {
    public static final int ICON_PRIMARY = 2131493067;

    public static final int ICON_SECONDARY = 2131493068;

    public static final int ICON_TERTIARY = 2131493069;
}
