/*
 * Holds two fixed integer string resource IDs as compile-time constants.
 */
package app.resource;

public final class StringResIds {

    public static final int STRING_PRIMARY_RES = 2131100338;

    public static final int STRING_SECONDARY_RES = 2131100586;
}
