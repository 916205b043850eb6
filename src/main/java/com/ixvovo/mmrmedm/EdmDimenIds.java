/*
 * Holds dimension resource ids for the pager page margin and the brand name text size.
 */
package com.ixvovo.mmrmedm;

public final class EdmDimenIds {
  public static final int PAGE_MARGIN;
  public static final int BRAND_TEXT_SIZE;
  static {
    PAGE_MARGIN = 2131165322;
    BRAND_TEXT_SIZE = 2131165910;
  }
}
