/*
 * Holds two public int constants; the private constructor blocks instantiation.
 */
package app.resource.ids;

public final class StyleResIds {
    private StyleResIds() {}

    public static final int styleTitleResId = 2131821680;
    public static final int styleBodyResId = 2131821808;
}
