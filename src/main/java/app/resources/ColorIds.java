/*
 * Holds one fixed int color identifier as a compile-time constant.
 */
package app.resources;

public final class ColorIds {

    public static final int colorId = 2131099981;
}
