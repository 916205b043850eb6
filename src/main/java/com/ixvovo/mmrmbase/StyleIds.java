/*
 * Holds two int constants, stringIdA and stringIdB, which are inlined into callers at compile
 * time.
 */
package com.ixvovo.mmrmbase;

public final class StyleIds {

    public static final int stringIdA = 2131886366;
    public static final int stringIdB = 2131886380;
}
