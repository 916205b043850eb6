/*
 * Holds a single public int constant that other code references.
 */
package app.resource.ids;

public final class ColorResIds {
    public static final int colorResId = 2131493080;
}
