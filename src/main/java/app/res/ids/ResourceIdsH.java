/*
 * Exposes one fixed integer constant through a public static field.
 */
package app.res.ids;

public final class ResourceIdsH {

    /**
     * @value 2131886366
     */
    public final static int value = 2131886366;

}
