/*
 * Holds a single public int constant that other code references.
 */
package app.resource.ids;

public final class IconResIds {
    public static final int iconResId = 2131230949;
}
