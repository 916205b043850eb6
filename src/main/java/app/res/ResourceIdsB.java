/*
 * Holds two more fixed integer resource identifiers as compile-time constants.
 */
package app.res;

public final class ResourceIdsB {

    public static final int firstId = 2131100338;
    public static final int secondId = 2131100586;

}
