/*
 * Holds one fixed int string identifier as a compile-time constant.
 */
package app.resources;

public final class StringIds {

    public static final int stringId = 2131886380;
}
