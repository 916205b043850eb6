/*
 * Holds integer layout resource ids, one for a store list and one for a store map.
 */
package com.ixvovo.mmrmstore;

public final class LayoutIds {
    public static final int storeListLayoutId = 2130903079;
    public static final int storeMapLayoutId = 2130903080;
}
