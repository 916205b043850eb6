/*
 * Three fixed integer constants, exposed as public static fields for shared use.
 */
package com.ixvovo.mmrmshop;

public final class ShopLayoutIds {
    public static final int layoutIdFirst = 2130903077;
    public static final int layoutIdSecond = 2130903078;
    public static final int layoutIdThird = 2130903087;
}
