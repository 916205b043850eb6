/*
 * Holds one integer dimension resource id as a compile-time constant.
 */
package com.ixvovo.mmrmstore;

public final class DimenIds {
    public static final int defaultDimenId = 2131099981;

}
