/*
 * Holds two further fixed integer resource identifiers as compile-time constants.
 */
package app.res;

public final class ResourceIdsD {

    public static final int firstId = 2131230971;
    public static final int secondId = 2131230972;

}
