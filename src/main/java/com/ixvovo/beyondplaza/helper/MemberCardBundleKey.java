package com.ixvovo.beyondplaza.helper;

/**
 * 傳遞數字定義檔
 */
public class MemberCardBundleKey {

  /**
   * 點選會員卡icon，進入會員卡碼頁
   */
  public static final int MEMBER_CARD = (1);

  /**
   * 點選錢包icon，進入錢包卡碼頁
   */
  public static final int WALLET_CARD = (2);
}
