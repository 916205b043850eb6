package com.ixvovo.mmrmsubscription;

/**
 * Raw resource ids of this module.
 */
public final class ArrayIds {

    public static final int firstArray = 2130903081;
    public static final int secondArray = 2130903082;
}
