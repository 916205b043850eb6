/*
 * Holds three resource ids as static final int constants.
 */
package app.resources;

public final class ResourceIds {

    public static final int firstResId = 2131099923;
    
    public static final int secondResId = 2131100338;
    
    public static final int thirdResId = 2131100586;
}
