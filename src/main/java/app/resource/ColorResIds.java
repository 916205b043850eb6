/*
 * Holds two fixed integer colour resource IDs as compile-time constants.
 */
package app.resource;

public final class ColorResIds {

    public static final int COLOR_PRIMARY_RES = 2130903072;

    public static final int COLOR_SECONDARY_RES = 2130903073;
}
