/*
 * Declares a single String key for Bundle extras.
 */
package com.ixvovo.mmrmtswallet.helper;

public class TSWalletAuthPasswordBundleKey {
    public static final String TS_WALLET_AUTH_PASSWORD_CARD_TOKEN = "ts_wallet_auth_password_card_token";
}
