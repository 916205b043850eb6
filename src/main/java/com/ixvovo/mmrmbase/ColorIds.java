/*
 * Holds two int color ids as compile-time constants that are inlined into callers.
 */
package com.ixvovo.mmrmbase;

public final class ColorIds {

    public static final int colorIdA = 2131099923;
    public static final int colorIdB = 2131099981;
}
