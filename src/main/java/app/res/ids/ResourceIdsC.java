/*
 * Exposes one fixed integer constant through a public static field.
 */
package app.res.ids;

public final class ResourceIdsC {

    /**
     * @value 2130903076
     */
    public final static int value = 2130903076;

}
