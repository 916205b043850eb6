/*
 * Lazily created process-wide singleton that forwards store module UI events to a single
 * registered StoreModuleEventCallback. Each forwarding method does nothing while no callback is
 * set. Setting a new callback replaces the previous one, so only the most recent registrant
 * receives events.
 */
package com.ixvovo.mmrmstore.helper;

import com.ixvovo.mmrmbase.model.local.ButtonBean;
import com.ixvovo.mmrmnetwork.model.store.SearchStoreBody;
import com.ixvovo.mmrmnetwork.model.store.StoreInformationBean;

public class StoreModuleEventHelper {

    /**
     * volatile is needed for the double-checked locking in getInstance: other threads see the
     * reference only after construction has finished.
     */
    private static volatile StoreModuleEventHelper sInstance;

    private StoreModuleEventCallback mStoreModuleEventCallback;

    /**
     * The first null check avoids locking once the instance exists. The second check, inside the
     * lock, stops two racing threads from each creating an instance.
     */
    public static StoreModuleEventHelper getInstance() {
        if (sInstance == null) {
            synchronized (StoreModuleEventHelper.class) {
                if (sInstance == null) {
                    sInstance = new StoreModuleEventHelper();
                }
            }
        }
        return sInstance;
    }

    public void openStoreDetail(StoreInformationBean storeInformationBean) {
        if (mStoreModuleEventCallback != null) {
            mStoreModuleEventCallback.openStoreDetail(storeInformationBean);
        }
    }

    /**
     * Passing null unregisters the receiver, and events sent after that are silently dropped.
     */
    public void setStoreModuleEventCallback(StoreModuleEventCallback callback) {
        mStoreModuleEventCallback = callback;
    }

    public void storeClickMainButton(StoreInformationBean storeInformationBean, ButtonBean buttonBean) {
        if (mStoreModuleEventCallback != null) {
            mStoreModuleEventCallback.storeClickMainButton(storeInformationBean, buttonBean);
        }
    }

    public void storeClickSearch() {
        if (mStoreModuleEventCallback != null) {
            mStoreModuleEventCallback.storeClickSearch();
        }
    }

    public void storeListDidSetFilter(SearchStoreBody.Params queryParams) {
        if (mStoreModuleEventCallback != null) {
            mStoreModuleEventCallback.storeListDidSetFilter(queryParams);
        }
    }
}
