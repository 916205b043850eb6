/*
 * Holds one fixed int identifier as a compile-time constant.
 */
package app.resourceids;

public final class ShopResourceIds {

    public static final int resourceId = 2131493251;
}
