/*
 * Holds two EDM item layout resource ids as constants assigned in a static block.
 */
package com.ixvovo.mmrmedm;

public final class EdmLayoutIds {

  public static final int EDM_ITEM;

  public static final int EDM_ITEM_ALT;

  static {
    EDM_ITEM = 2130903049;
    EDM_ITEM_ALT = 2130903050;
  }

}
