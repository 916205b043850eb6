/*
 * Shared constants for wallet routing. The int codes are passed under FUNCTION to say which wallet
 * page to open next. The string keys name the extras used with the router.
 */
package com.ixvovo.beyondplaza.helper;

public class WalletBundleKey {
  public static final int BACK_TO_SETTING_HOME = 1;
  public static final int CARD_LIST = 2;
  public static final int AUTH_PAYMENT_PASSWORD = 3;
  public static final int QRCODE = 4;
  public static final String ROUTE_PATH = "route_path";
  public static final String SETTING_HOME = "setting_home";
  public static final String FUNCTION = "function";
}
