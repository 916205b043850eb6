/*
 * Two fixed integer constants, exposed as public static fields.
 */
package com.ixvovo.mmrmshop;

public final class ShopColorIds {
    public static final int colorIdFirst = 2131100338;
    public static final int colorIdSecond = 2131100586;
}
