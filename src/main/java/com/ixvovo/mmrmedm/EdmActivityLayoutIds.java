/*
 * Holds the layout resource ids for the EDM list screen and for each pager page.
 */
package com.ixvovo.mmrmedm;

public final class EdmActivityLayoutIds {
  public static final int EDM_LIST_ACTIVITY;
  public static final int EDM_ITEM_FRAGMENT;
  static {
    /**
     * 電子報列表頁
     */
    EDM_LIST_ACTIVITY = 2131493022;
    /**
     * 電子報列表的單則內容
     */
    EDM_ITEM_FRAGMENT = 2131493023;
  }
}
