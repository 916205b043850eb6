/*
 * Holds two fixed integer resource identifiers as compile-time constants.
 */
package app.res;

public final class ResourceIdsA {

    public static final int firstId = 2130903059;
    public static final int secondId = 2130903060;

}
