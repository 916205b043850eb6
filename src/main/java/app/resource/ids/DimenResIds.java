/*
 * Groups four public int constants named for spacing, declared from small through extra large.
 */
package app.resource.ids;

public final class DimenResIds {
    public static final int spacingSmallResId = 2131165338;
    public static final int spacingMediumResId = 2131165342;
    public static final int spacingLargeResId = 2131165344;
    public static final int spacingXlargeResId = 2131165901;
}
