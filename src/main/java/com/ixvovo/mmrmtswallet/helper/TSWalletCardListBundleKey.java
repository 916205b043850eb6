/*
 * Holds the Bundle key "action" along with two distinct integer codes, 1 and 2.
 */
package com.ixvovo.mmrmtswallet.helper;

public class TSWalletCardListBundleKey {

    public static final int UPDATE_CARD_LIST = 1;
    public static final int CLOSE_WALLET = 2;
    public static final String ACTION = "action";
}
