/*
 * Cache entry that pairs a store's information bean with a flag telling whether that information
 * is complete.
 */
package com.ixvovo.mmrmstoreapi.model.local;

import com.ixvovo.mmrmnetwork.model.store.StoreInformationBean;

public class StoreCacheData {

    private boolean fullInfo;
    private StoreInformationBean storeInformationBean;

    public StoreCacheData(boolean fullInfo, StoreInformationBean storeInformationBean) {
        this.fullInfo = fullInfo;
        this.storeInformationBean = storeInformationBean;
    }

    public StoreInformationBean getStoreInformationBean() {
        // A null bean yields a new empty StoreInformationBean on each call, not stored, so changes
        // made to it are lost.
        return storeInformationBean == null ? new StoreInformationBean() : storeInformationBean;
    }

    public boolean isFullInfo() {
        return fullInfo;
    }

    public void setFullInfo(boolean fullInfo) {
        this.fullInfo = fullInfo;
    }

    public void setStoreInformationBean(StoreInformationBean storeInformationBean) {
        this.storeInformationBean = storeInformationBean;
    }

}
