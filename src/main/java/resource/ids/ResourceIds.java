/*
 * Holds one fixed integer resource id, set once in a static initializer.
 */
package resource.ids;

public final class ResourceIds {
    public static final int resourceId;

    static{
        resourceId = 2131821680;
    }
}
