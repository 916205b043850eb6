/*
 * Holds Bundle constants: ROUTE_PATH and FUNCTION are string keys, and the integers 1 to 6 are
 * distinct codes.
 */
package com.ixvovo.mmrmtswallet.helper;

public class TSWalletBundleKey {
    public static final String ROUTE_PATH = "route_path";
    public static final int BACK_TO_SETTING_HOME = 1;
    public static final int CARD_LIST = 2;
    public static final int CHOOSE_CARD_PAY = 3;
    public static final int MANAGE_CARD = 4;
    public static final int MANAGE_CARD_SELECT_CARD = 5;
    public static final int AUTH_PAYMENT_PASSWORD = 6;
    public static final String FUNCTION = "function";
}
