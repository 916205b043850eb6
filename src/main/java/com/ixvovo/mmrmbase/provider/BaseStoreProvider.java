/*
 * Contract for a provider of store data: store details by id or id list together with a store
 * code, store searches, and the stores where a coupon, voucher or privilege can be used. The
 * coupon, voucher and privilege lookups each pair a callback form with a WithoutDataCache form
 * that returns the raw response through a RequestCallback. Store information and the three
 * available-store lookups each have their own clear method.
 */
package com.ixvovo.mmrmbase.provider;

import android.content.Context;

import com.ixvovo.mmrmbase.model.StoreInfoGetterCallback;
import com.ixvovo.mmrmnetwork.model.callback.InformationDataCallback;
import com.ixvovo.mmrmnetwork.model.callback.InformationDataLoadFailureCallback;
import com.ixvovo.mmrmnetwork.model.callback.SingleInformationDataCallback;
import com.ixvovo.mmrmnetwork.model.store.SearchCouponAvailableStoreResponse;
import com.ixvovo.mmrmnetwork.model.store.SearchPrivilegeAvailableStoreResponse;
import com.ixvovo.mmrmnetwork.model.store.SearchStoreBody;
import com.ixvovo.mmrmnetwork.model.store.SearchStoreResponse;
import com.ixvovo.mmrmnetwork.model.store.SearchVoucherAvailableStoreResponse;
import com.ixvovo.mmrmnetwork.model.store.StoreInformationBean;
import com.ixvovo.mmrmnetwork.model.store.StoreInformationBody;
import com.ixvovo.mmrmnetwork.model.store.StoreInformationResponse;
import com.ixvovo.wmaapikit.network.RequestCallback;

import java.util.List;

import provider.BaseProvider;

public interface BaseStoreProvider extends BaseProvider {

    @Override
    void init(Context context);

    /**
     * Takes search body params and answers through a StoreInfoGetterCallback, while
     * storeInformation is keyed by id.
     */
    void getStoreInformation(SearchStoreBody.Params searchStoreBodyParams, StoreInfoGetterCallback storeInfoGetterCallback);

    /**
     * storeId and storeCode are always passed together. The longer form adds an
     * InformationDataLoadFailureCallback.
     */
    void storeInformation(int storeId, String storeCode, SingleInformationDataCallback<StoreInformationBean> dataCallback);

    void storeInformation(int storeId, String storeCode, SingleInformationDataCallback<StoreInformationBean> dataCallback, InformationDataLoadFailureCallback failureCallback);

    void storeInformation(List<Integer> storeIdList, String storeCode, InformationDataCallback<StoreInformationBean> dataCallback);

    void storeInformation(List<Integer> storeIdList, String storeCode, InformationDataCallback<StoreInformationBean> dataCallback, InformationDataLoadFailureCallback failureCallback);

    /**
     * The callback form delivers only the Results part of SearchCouponAvailableStoreResponse,
     * while the WithoutDataCache form delivers the whole response. The voucher and privilege
     * lookups below follow the same pattern.
     */
    void searchCouponAvailableStore(int couponId, SingleInformationDataCallback<SearchCouponAvailableStoreResponse.Results> dataCallback);

    void searchCouponAvailableStore(int couponId, SingleInformationDataCallback<SearchCouponAvailableStoreResponse.Results> dataCallback, InformationDataLoadFailureCallback failureCallback);

    void searchCouponAvailableStoreWithoutDataCache(int couponId, RequestCallback<SearchCouponAvailableStoreResponse> requestCallback);

    void searchVoucherAvailableStore(int voucherId, SingleInformationDataCallback<SearchVoucherAvailableStoreResponse.Results> dataCallback);

    void searchVoucherAvailableStore(int voucherId, SingleInformationDataCallback<SearchVoucherAvailableStoreResponse.Results> dataCallback, InformationDataLoadFailureCallback failureCallback);

    void searchVoucherAvailableStoreWithoutDataCache(int voucherId, RequestCallback<SearchVoucherAvailableStoreResponse> dataCallback);

    void searchPrivilegeAvailableStore(int privilegeId, SingleInformationDataCallback<SearchPrivilegeAvailableStoreResponse.Results> dataCallback);

    void searchPrivilegeAvailableStore(int privilegeId, SingleInformationDataCallback<SearchPrivilegeAvailableStoreResponse.Results> dataCallback, InformationDataLoadFailureCallback failureCallback);

    void searchPrivilegeAvailableStoreWithoutDataCache(int privilegeId, RequestCallback<SearchPrivilegeAvailableStoreResponse> dataCallback);

    /**
     * searchStore and storeInformationWithoutCache take Params objects from their request body
     * classes and return full responses through a RequestCallback.
     */
    void searchStore(final SearchStoreBody.Params params, final RequestCallback<SearchStoreResponse> dataCallback);

    void storeInformationWithoutCache(final StoreInformationBody.Params params, final RequestCallback<StoreInformationResponse> dataCallback);

    /**
     * There is one clear method for each lookup family: store information, and coupon, voucher and
     * privilege available stores.
     */
    void clearStoreInfoCache();

    void clearCouponAvailableStoreCache();

    void clearVoucherAvailableStoreCache();

    void clearPrivilegeAvailableStoreCache();
}
