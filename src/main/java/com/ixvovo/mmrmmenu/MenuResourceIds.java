/*
 * Groups four public integer constants, iconPrimary through iconQuaternary, for code that refers
 * to them by name.
 */
package com.ixvovo.mmrmmenu;

public final class MenuResourceIds {

    public static final int iconPrimary = 2131165352;
    public static final int iconSecondary = 2131165663;
    public static final int iconTertiary = 2131165664;
    public static final int iconQuaternary = 2131165910;
}
