/*
 * Holds four fixed integer dimension resource IDs; the private constructor keeps the class from
 * being instantiated.
 */
package app.resource;

public final class DimenResIds {

    private DimenResIds() {
    }

    public static final int DIMEN_SMALL_RES = 2131821968;

    public static final int DIMEN_MEDIUM_RES = 2131821981;

    public static final int DIMEN_LARGE_RES = 2131822010;

    public static final int DIMEN_XLARGE_RES = 2131822014;
}
