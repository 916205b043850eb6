/*
 * Process-wide singleton that passes card unbind and add events to one registered callback.
 * Registering a callback replaces the previous one, passing null unregisters it, and events that
 * arrive while no callback is set are dropped silently.
 */
package com.ixvovo.mmrmtswallet.helper;

public class TSWalletModuleEventHelper {
    private static TSWalletModuleEventHelper sInstance;
    private TSWalletModuleEventCallback mTSWalletModuleEventCallback;

    public static synchronized TSWalletModuleEventHelper getInstance() {
        if (sInstance == null) {
            sInstance = new TSWalletModuleEventHelper();
        }
        return sInstance;
    }

    /**
     * The helper keeps this reference until it is replaced, so a callback that holds a screen
     * keeps that screen reachable until null is set.
     */
    public void setTSWalletModuleEventCallback(TSWalletModuleEventCallback ifAction) {
        mTSWalletModuleEventCallback = ifAction;
    }

    public void walletTSCardClickUnbind() {
        if (mTSWalletModuleEventCallback != null) {
            mTSWalletModuleEventCallback.walletTSCardClickUnbind();
        }
    }

    public void walletTSCardClickAdd() {
        if (mTSWalletModuleEventCallback != null) {
            mTSWalletModuleEventCallback.walletTSCardClickAdd();
        }
    }
}
