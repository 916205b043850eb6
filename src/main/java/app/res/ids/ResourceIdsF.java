/*
 * Holds two fixed integer constants as public static final fields.
 */
package app.res.ids;

public final class ResourceIdsF {

    /**
     * @value 2131493280
     */
    public static final int idFirst = 2131493280;

    /**
     * @value 2131493460
     */
    public static final int idSecond = 2131493460;

}
