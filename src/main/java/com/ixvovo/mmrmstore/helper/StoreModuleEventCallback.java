/*
 * Declares the store module's UI events that a host implements: main button tap, opening store
 * detail, applying a list filter and tapping search. StoreModuleEventHelper forwards each event
 * here.
 */
package com.ixvovo.mmrmstore.helper;

import com.ixvovo.mmrmbase.model.local.ButtonBean;
import com.ixvovo.mmrmnetwork.model.store.SearchStoreBody;
import com.ixvovo.mmrmnetwork.model.store.StoreInformationBean;

public interface StoreModuleEventCallback {

    /**
     * 點擊店家主按鈕後的 Callback
     */
    void storeClickMainButton(StoreInformationBean storeInformationBean, ButtonBean buttonBean);

    /**
     * 點擊店家後的Callback，準備進入店家詳細頁面
     */
    void openStoreDetail(StoreInformationBean storeInformationBean);

    void storeListDidSetFilter(SearchStoreBody.Params queryParams);

    void storeClickSearch();
}
