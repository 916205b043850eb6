/*
 * Holds two int drawable ids, compile-time constants that are copied into callers when they are
 * compiled.
 */
package com.ixvovo.mmrmbase;

public final class DrawableIds {

    public static final int drawableIdA = 2131230842;
    public static final int drawableIdB = 2131230862;
}
