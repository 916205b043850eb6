/*
 * Lists two no-argument card events, unbind and add, that TSWalletModuleEventHelper forwards to a
 * registered implementation.
 */
package com.ixvovo.mmrmtswallet.helper;

public interface TSWalletModuleEventCallback {
    void walletTSCardClickUnbind();
    void walletTSCardClickAdd();
}
