/*
 * Implements BaseStoreProvider by sending store lookups either through four singleton caches or
 * straight to StoreApi. init must run first, because every request hands the stored Context to a
 * cache or to an ApiObserver. Coupon, privilege and voucher lookups pass the id as a string key,
 * while store lookups pass the store id or id list together with flexName. Results come back
 * through the InformationData callback interfaces. The coupon and voucher WithoutDataCache
 * variants call the API directly but put the successful response data into the matching cache
 * under that id. Each clear method empties one cache on demand.
 */
package com.ixvovo.mmrmstore.provider;

import android.content.Context;

import com.ixvovo.mmrmbase.model.StoreInfoGetterCallback;
import com.ixvovo.mmrmbase.provider.BaseStoreProvider;
import com.ixvovo.mmrmnetwork.model.callback.InformationDataCallback;
import com.ixvovo.mmrmnetwork.model.callback.InformationDataLoadFailureCallback;
import com.ixvovo.mmrmnetwork.model.callback.SingleInformationDataCallback;
import com.ixvovo.mmrmnetwork.model.store.SearchCouponAvailableStoreBody;
import com.ixvovo.mmrmnetwork.model.store.SearchCouponAvailableStoreResponse;
import com.ixvovo.mmrmnetwork.model.store.SearchPrivilegeAvailableStoreBody;
import com.ixvovo.mmrmnetwork.model.store.SearchPrivilegeAvailableStoreResponse;
import com.ixvovo.mmrmnetwork.model.store.SearchStoreBody;
import com.ixvovo.mmrmnetwork.model.store.SearchStoreResponse;
import com.ixvovo.mmrmnetwork.model.store.SearchVoucherAvailableStoreBody;
import com.ixvovo.mmrmnetwork.model.store.SearchVoucherAvailableStoreResponse;
import com.ixvovo.mmrmnetwork.model.store.StoreInformationBean;
import com.ixvovo.mmrmnetwork.model.store.StoreInformationBody;
import com.ixvovo.mmrmnetwork.model.store.StoreInformationResponse;
import com.ixvovo.mmrmstore.helper.StoreInfoGetter;
import com.ixvovo.wmaapikit.network.ApiObserver;
import com.ixvovo.wmaapikit.network.RequestCallback;

import app.store.cache.CouponStoreCache;
import app.store.cache.PrivilegeStoreCache;
import app.store.cache.StoreInfoCache;
import app.store.cache.VoucherStoreCache;

import java.util.List;

import api.StoreApi;

/**
 * 分店 Provider
 */

public class StoreProvider implements BaseStoreProvider {
    /**
     * Set by init and shared by every request; it is null until init has been called.
     */
    private Context mContext;

    @Override
    public void init(Context context) {
        mContext = context;
    }

    @Override
    public void clearCouponAvailableStoreCache() {
        CouponStoreCache.getInstance().clearCache();
    }

    @Override
    public void clearPrivilegeAvailableStoreCache() {
        PrivilegeStoreCache.getInstance().clearCache();
    }

    @Override
    public void clearStoreInfoCache() {
        StoreInfoCache.getInstance().clearCache();
    }

    @Override
    public void clearVoucherAvailableStoreCache() {
        VoucherStoreCache.getInstance().clearCache();
    }

    @Override
    public void getStoreInformation(SearchStoreBody.Params params, StoreInfoGetterCallback storeInfoGetterCallback) {
        StoreInfoGetter storeInfoGetter = new StoreInfoGetter(mContext);
        storeInfoGetter.searchStore(params, "summary");
        storeInfoGetter.setStoreInfoGetterCallback(storeInfoGetterCallback);
    }

    @Override
    public void searchCouponAvailableStore(int couponId, SingleInformationDataCallback<SearchCouponAvailableStoreResponse.Results> singleInformationDataCallback) {
        CouponStoreCache.getInstance().loadWithFailureCallback(mContext, String.valueOf(couponId), singleInformationDataCallback, null);
    }

    @Override
    public void searchCouponAvailableStore(int couponId, SingleInformationDataCallback<SearchCouponAvailableStoreResponse.Results> singleInformationDataCallback, InformationDataLoadFailureCallback failureCallback) {
        CouponStoreCache.getInstance().loadWithFailureCallback(mContext, String.valueOf(couponId), singleInformationDataCallback, failureCallback);
    }

    @Override
    public void searchCouponAvailableStoreWithoutDataCache(final int couponId, final RequestCallback<SearchCouponAvailableStoreResponse> requestListener) {
        SearchCouponAvailableStoreBody.Params params = new SearchCouponAvailableStoreBody.Params();
        params.setCoupon_id(couponId);
        StoreApi.getInstance().searchCouponAvailableStore(new SearchCouponAvailableStoreBody(params), new ApiObserver<>(mContext, new RequestCallback<SearchCouponAvailableStoreResponse>() {
            @Override
            public void onRequestSuccess(SearchCouponAvailableStoreResponse response) {
                CouponStoreCache.getInstance().putCache(String.valueOf(couponId), response.getData());
                if (requestListener != null) {
                    requestListener.onRequestSuccess(response);
                }
            }

            @Override
            public void onRequestDone(String tag) {
                // The tag passed on is the listener's own class name, not the tag received by this
                // callback.
                if (requestListener != null) {
                    requestListener.onRequestDone(requestListener.getClass().getName());
                }
            }

            @Override
            public void onRequestFailure(boolean showAlert, String descCode, String descMessage) {
                // Failures are forwarded unchanged, and CouponStoreCache is left as it was.
                if (requestListener != null) {
                    requestListener.onRequestFailure(showAlert, descCode, descMessage);
                }
            }
        }));
    }

    @Override
    public void searchPrivilegeAvailableStore(int privilegeId, SingleInformationDataCallback<SearchPrivilegeAvailableStoreResponse.Results> singleInformationDataCallback) {
        PrivilegeStoreCache.getInstance().load(mContext, String.valueOf(privilegeId), singleInformationDataCallback);
    }

    @Override
    public void searchPrivilegeAvailableStore(int privilegeId, SingleInformationDataCallback<SearchPrivilegeAvailableStoreResponse.Results> singleInformationDataCallback, InformationDataLoadFailureCallback failureCallback) {
        PrivilegeStoreCache.getInstance().loadWithFailureCallback(mContext, String.valueOf(privilegeId), singleInformationDataCallback, failureCallback);
    }

    @Override
    public void searchPrivilegeAvailableStoreWithoutDataCache(int privilegeId, RequestCallback<SearchPrivilegeAvailableStoreResponse> requestListener) {
        SearchPrivilegeAvailableStoreBody.Params params = new SearchPrivilegeAvailableStoreBody.Params(privilegeId);
        StoreApi.getInstance().searchPrivilegeAvailableStore(new SearchPrivilegeAvailableStoreBody(params), new ApiObserver<>(mContext, requestListener));
    }

    @Override
    public void searchStore(SearchStoreBody.Params params, RequestCallback<SearchStoreResponse> requestListener) {
        StoreApi.getInstance().searchStore(new SearchStoreBody(params), new ApiObserver<>(mContext, requestListener));
    }

    @Override
    public void searchVoucherAvailableStore(int voucherId, SingleInformationDataCallback<SearchVoucherAvailableStoreResponse.Results> singleInformationDataCallback) {
        VoucherStoreCache.getInstance().loadWithFailureCallback(mContext, String.valueOf(voucherId), singleInformationDataCallback, null);
    }

    @Override
    public void searchVoucherAvailableStore(int voucherId, SingleInformationDataCallback<SearchVoucherAvailableStoreResponse.Results> singleInformationDataCallback, InformationDataLoadFailureCallback failureCallback) {
        VoucherStoreCache.getInstance().loadWithFailureCallback(mContext, String.valueOf(voucherId), singleInformationDataCallback, failureCallback);
    }

    @Override
    public void searchVoucherAvailableStoreWithoutDataCache(final int voucherId, final RequestCallback<SearchVoucherAvailableStoreResponse> requestListener) {
        SearchVoucherAvailableStoreBody.Params params = new SearchVoucherAvailableStoreBody.Params(voucherId);
        StoreApi.getInstance().searchVoucherAvailableStore(new SearchVoucherAvailableStoreBody(params), new ApiObserver<>(mContext, new RequestCallback<SearchVoucherAvailableStoreResponse>() {
            @Override
            public void onRequestSuccess(SearchVoucherAvailableStoreResponse response) {
                VoucherStoreCache.getInstance().putCache(String.valueOf(voucherId), response.getData());
                if (requestListener != null) {
                    requestListener.onRequestSuccess(response);
                }
            }

            @Override
            public void onRequestDone(String tag) {
                if (requestListener != null) {
                    // As with coupons, the listener's class name replaces the received tag.
                    requestListener.onRequestDone(requestListener.getClass().getName());
                }
            }

            @Override
            public void onRequestFailure(boolean showAlert, String descCode, String descMessage) {
                if (requestListener != null) {
                    requestListener.onRequestFailure(showAlert, descCode, descMessage);
                }
            }
        }));
    }

    @Override
    public void storeInformation(int storeId, String flexName, SingleInformationDataCallback<StoreInformationBean> singleInformationDataCallback) {
        StoreInfoCache.getInstance().fetchStore(mContext, storeId, flexName, singleInformationDataCallback);
    }

    @Override
    public void storeInformation(int storeId, String flexName, SingleInformationDataCallback<StoreInformationBean> singleInformationDataCallback, InformationDataLoadFailureCallback failureCallback) {
        StoreInfoCache.getInstance().fetchStoreWithFailure(mContext, storeId, flexName, singleInformationDataCallback, failureCallback);
    }

    @Override
    public void storeInformation(List<Integer> storeIdList, String flexName, InformationDataCallback<StoreInformationBean> informationDataCallback) {
        StoreInfoCache.getInstance().fetchStores(mContext, storeIdList, flexName, informationDataCallback);
    }

    @Override
    public void storeInformation(List<Integer> storeIdList, String flexName, InformationDataCallback<StoreInformationBean> informationDataCallback, InformationDataLoadFailureCallback failureCallback) {
        StoreInfoCache.getInstance().fetchStoresWithFailure(mContext, storeIdList, flexName, informationDataCallback, failureCallback);
    }

    @Override
    public void storeInformationWithoutCache(StoreInformationBody.Params params, RequestCallback<StoreInformationResponse> requestListener) {
        StoreApi.getInstance().storeInformation(new StoreInformationBody(params), new ApiObserver<>(mContext, requestListener));
    }
}
