/*
 * Provides one process-wide instance that forwards EDM click events to whichever callback was
 * registered last. Callers fetch the instance through getInstance, a listener registers through
 * setEdmModuleEventCallback, and edmClickEdm passes its argument straight through to that
 * listener.
 */
package com.ixvovo.mmrmedm.helper;

import com.ixvovo.mmrmedm.model.local.EdmListData;

public class EdmModuleEventHelper {

    /**
     * Volatile, so a thread that sees the outer null check fail also sees a fully built instance.
     */
    private static volatile EdmModuleEventHelper sInstance;
    /**
     * Holds one callback at a time; setting a new one replaces the old, and passing null clears
     * it.
     */
    private EdmModuleEventCallback mEdmModuleEventCallback;

    public static EdmModuleEventHelper getInstance() {
        if (sInstance == null) {
            synchronized (EdmModuleEventHelper.class) {
                if (sInstance == null) {
                    sInstance = new EdmModuleEventHelper();
                }
            }
        }
        return sInstance;
    }

    public void edmClickEdm(EdmListData edmListData) {
        // With no callback registered, the event is dropped without any error.
        if (mEdmModuleEventCallback != null) {
            mEdmModuleEventCallback.edmClickEdm(edmListData);
        }
    }

    public void setEdmModuleEventCallback(EdmModuleEventCallback edmModuleEventCallback) {
        mEdmModuleEventCallback = edmModuleEventCallback;
    }

}
