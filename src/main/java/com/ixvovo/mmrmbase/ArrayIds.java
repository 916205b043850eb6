/*
 * Holds two int constants, which the compiler copies into callers as literals.
 */
package com.ixvovo.mmrmbase;

public final class ArrayIds {

    public static final int arrayIdA = 2130903041;
    public static final int arrayIdB = 2130903042;
}
