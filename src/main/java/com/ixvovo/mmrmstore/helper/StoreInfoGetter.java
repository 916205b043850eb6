/*
 * Loads store information for a caller and reports through an optional StoreInfoGetterCallback.
 * Each public entry point saves the query-info selector and signals start. It then either looks up
 * store ids directly or runs a search request, and a successful, non-empty search passes its store
 * ids into the same cache lookup. Pending steps are tracked in workList as class-name tokens. Each
 * finished step removes its token, and onFinishLoad fires once the list is empty. mQueryInfo is
 * shared instance state, so a new call replaces the selector used by lookups that start
 * afterwards.
 */
package com.ixvovo.mmrmstore.helper;

import android.content.Context;

import com.ixvovo.mmrmbase.model.StoreInfoGetterCallback;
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
import com.ixvovo.wmaapikit.network.RequestCallback;
import com.ixvovo.wmaapikit.network.ApiObserver;

import app.store.cache.CouponStoreCache;
import app.store.cache.StoreInfoCache;
import app.store.cache.VoucherStoreCache;

import java.util.ArrayList;
import java.util.List;

import api.StoreApi;

import stream.ListStream;

public class StoreInfoGetter {

    /**
     * Holds one entry per pending step, named by a class name. The list allows duplicates, so two
     * overlapping requests of the same kind add the same name twice, and remove(Object) takes out
     * only one occurrence each time.
     */
    private List<String> workList = new ArrayList<>();
    private Context mContext;
    private StoreInfoGetterCallback mDataCallback;
    /**
     * Set by every public entry point and read when the store-info cache lookup starts, not when
     * the search request is sent.
     */
    @StoreInformationBody.StoreInfoQueryDef
    private String mQueryInfo;

    /**
     * Shared listener for privilege searches. Its class name is the work token that
     * performSearchPrivilegeAvailableStoreRequest adds.
     */
    private RequestCallback<SearchPrivilegeAvailableStoreResponse> mSearchPrivilegeAvailableStoreRequestListener = new RequestCallback<SearchPrivilegeAvailableStoreResponse>() {
        @Override
        public void onRequestDone(String token) {
            // Removes the token it receives. The finish signal then depends on whether other steps
            // are still listed.
            workList.remove(token);
            updateWorkStatus();
        }

        @Override
        public void onRequestFailure(boolean tokenExpired, String errorCode, String errorMessage) {
            // Reports the failure with the error message only; the error code is not passed on.
            if (mDataCallback != null) {
                mDataCallback.onRequestFailure(tokenExpired, errorMessage);
            }
        }

        @Override
        public void onRequestSuccess(SearchPrivilegeAvailableStoreResponse response) {
            // A non-empty response chains into the cache lookup with its store ids. An empty one
            // ends with an empty list and no lookup.
            if (!response.isEmpty()) {
                getStoreInformation(response.getData().getStore_ids());
            } else {
                if (mDataCallback != null) {
                    mDataCallback.onRequestSuccess(new ArrayList<StoreInformationBean>());
                }
            }
        }
    };

    /**
     * Same flow as the privilege listener, except that the search response data is itself the id
     * list.
     */
    private RequestCallback<SearchStoreResponse> mSearchStoreRequestListener = new RequestCallback<SearchStoreResponse>() {
        @Override
        public void onRequestDone(String token) {
            workList.remove(token);
            updateWorkStatus();
        }

        @Override
        public void onRequestFailure(boolean tokenExpired, String errorCode, String errorMessage) {
            if (mDataCallback != null) {
                mDataCallback.onRequestFailure(tokenExpired, errorMessage);
            }
        }

        @Override
        public void onRequestSuccess(SearchStoreResponse response) {
            if (!response.isEmpty()) {
                getStoreInformation(response.getData());
            } else {
                if (mDataCallback != null) {
                    mDataCallback.onRequestSuccess(new ArrayList<StoreInformationBean>());
                }
            }
        }
    };

    public StoreInfoGetter(Context context) {
        mContext = context;
    }

    /**
     * Adds the cache's class name as a token before the lookup starts. If this happens before the
     * search token is removed, onFinishLoad waits for the lookup too.
     */
    private void getStoreInformation(final List<Integer> list) {
        workList.add(StoreInfoCache.getInstance().getClass().getName());

        StoreInfoCache.getInstance().fetchStoresWithFailure(mContext, list, mQueryInfo, responseMap -> {
            // keep the requested order; ids without data get an empty bean
            List<StoreInformationBean> outStoreInfoList = ListStream.of(list)
                                                                    .map(storeId -> {
                                                                        // Worked example: for requested ids [3, 7, 9] and a
                                                                        // response map holding only 3 and 9, the result is
                                                                        // [bean3, new empty bean, bean9].
                                                                        StoreInformationBean storeInformationBean = responseMap.get(storeId);
                                                                        if (storeInformationBean == null) {
                                                                            storeInformationBean = new StoreInformationBean();
                                                                        }
                                                                        return storeInformationBean;
                                                                    })
                                                                    .toList();
            if (mDataCallback != null) {
                mDataCallback.onRequestSuccess(outStoreInfoList);
            }
            // The token is removed only after the success callback. A caller therefore sees the
            // data before onFinishLoad.
            workList.remove(StoreInfoCache.getInstance().getClass().getName());
            updateWorkStatus();
        }, (tokenExpired, errorCode, errorMessage) -> {
            if (mDataCallback != null) {
                mDataCallback.onRequestFailure(tokenExpired, errorMessage);
            }
            // The failure path also removes the token, so a failed lookup still lets the finish
            // signal fire.
            workList.remove(StoreInfoCache.getInstance().getClass().getName());
            updateWorkStatus();
        });
    }

    private void performSearchCouponAvailableStoreRequest(final SearchCouponAvailableStoreBody.Params params) {
        SearchCouponAvailableStoreBody body = new SearchCouponAvailableStoreBody(params);
        if (mDataCallback != null) {
            mDataCallback.onStartLoad();
        }
        // Built per call so onRequestSuccess can read this call's coupon id. An anonymous class
        // has a single class name, so every coupon request adds the same token.
        RequestCallback<SearchCouponAvailableStoreResponse> requestCallback = new RequestCallback<SearchCouponAvailableStoreResponse>() {
            @Override
            public void onRequestDone(String token) {
                workList.remove(token);
                updateWorkStatus();
            }

            @Override
            public void onRequestFailure(boolean tokenExpired, String errorCode, String errorMessage) {
                if (mDataCallback != null) {
                    mDataCallback.onRequestFailure(tokenExpired, errorMessage);
                }
            }

            @Override
            public void onRequestSuccess(SearchCouponAvailableStoreResponse response) {
                // Caches the response data before the empty check, so empty results are cached
                // too. The key is the coupon id as text; for example, id 42 becomes "42".
                CouponStoreCache.getInstance().putCache(String.valueOf(params.getCoupon_id()), response.getData());
                if (!response.isEmpty()) {
                    getStoreInformation(response.getData().getStore_ids());
                } else {
                    if (mDataCallback != null) {
                        mDataCallback.onRequestSuccess(new ArrayList<StoreInformationBean>());
                    }
                }
            }
        };

        // The token is added before the request is sent, so a quick onRequestDone finds it to
        // remove.
        workList.add(requestCallback.getClass().getName());
        StoreApi.getInstance().searchCouponAvailableStore(body, new ApiObserver<>(mContext, requestCallback));
    }

    private void performSearchPrivilegeAvailableStoreRequest(final SearchPrivilegeAvailableStoreBody.Params params) {
        SearchPrivilegeAvailableStoreBody body = new SearchPrivilegeAvailableStoreBody(params);
        if (mDataCallback != null) {
            mDataCallback.onStartLoad();
        }
        workList.add(mSearchPrivilegeAvailableStoreRequestListener.getClass().getName());
        StoreApi.getInstance().searchPrivilegeAvailableStore(body, new ApiObserver<>(mContext, mSearchPrivilegeAvailableStoreRequestListener));
    }

    private void performSearchStoreRequest(SearchStoreBody.Params params) {
        SearchStoreBody body = new SearchStoreBody(params);
        if (mDataCallback != null) {
            mDataCallback.onStartLoad();
        }
        workList.add(mSearchStoreRequestListener.getClass().getName());
        StoreApi.getInstance().searchStore(body, new ApiObserver<>(mContext, mSearchStoreRequestListener));
    }

    private void performSearchVoucherAvailableStoreRequest(final SearchVoucherAvailableStoreBody.Params params) {
        SearchVoucherAvailableStoreBody body = new SearchVoucherAvailableStoreBody(params);
        if (mDataCallback != null) {
            mDataCallback.onStartLoad();
        }
        // Per-call listener, like the coupon one, so the voucher id is captured for the cache key.
        RequestCallback<SearchVoucherAvailableStoreResponse> requestCallback = new RequestCallback<SearchVoucherAvailableStoreResponse>() {
            @Override
            public void onRequestDone(String token) {
                workList.remove(token);
                updateWorkStatus();
            }

            @Override
            public void onRequestFailure(boolean tokenExpired, String errorCode, String errorMessage) {
                if (mDataCallback != null) {
                    mDataCallback.onRequestFailure(tokenExpired, errorMessage);
                }
            }

            @Override
            public void onRequestSuccess(SearchVoucherAvailableStoreResponse response) {
                // Caches the voucher response under String.valueOf of the voucher id before the
                // emptiness check, just like the coupon path.
                VoucherStoreCache.getInstance().putCache(String.valueOf(params.getVoucher_id()), response.getData());
                if (!response.isEmpty()) {
                    getStoreInformation(response.getData().getStore_ids());
                } else {
                    if (mDataCallback != null) {
                        mDataCallback.onRequestSuccess(new ArrayList<StoreInformationBean>());
                    }
                }
            }
        };
        workList.add(requestCallback.getClass().getName());
        StoreApi.getInstance().searchVoucherAvailableStore(body, new ApiObserver<>(mContext, requestCallback));
    }

    /**
     * Called after each token removal. onFinishLoad fires only when no step is listed and a
     * callback is set.
     */
    private void updateWorkStatus() {
        if (workList.isEmpty()) {
            if (mDataCallback != null) {
                mDataCallback.onFinishLoad();
            }
        }
    }

    /**
     * 透過多間 store_id，取得多間門市資訊
     */
    public void getStoreInformation(final List<Integer> storeIdList, @StoreInformationBody.StoreInfoQueryDef String queryInfo) {
        // This path sends onStartLoad itself because it skips the perform* methods that send it
        // for the searches.
        mQueryInfo = queryInfo;
        if (mDataCallback != null) {
            mDataCallback.onStartLoad();
        }
        getStoreInformation(storeIdList);
    }

    /**
     * 取得可適用優惠券門市(透過 coupon_id)
     */
    public void searchCouponAvailableStore(SearchCouponAvailableStoreBody.Params params, @StoreInformationBody.StoreInfoQueryDef String queryInfo) {
        mQueryInfo = queryInfo;
        performSearchCouponAvailableStoreRequest(params);
    }

    /**
     * 取得可適用卡友好康門市
     */
    public void searchPrivilegeAvailableStore(SearchPrivilegeAvailableStoreBody.Params params, @StoreInformationBody.StoreInfoQueryDef String queryInfo) {
        mQueryInfo = queryInfo;
        performSearchPrivilegeAvailableStoreRequest(params);
    }

    /**
     * 搜尋門市
     */
    public void searchStore(SearchStoreBody.Params params, @StoreInformationBody.StoreInfoQueryDef String queryInfo) {
        mQueryInfo = queryInfo;
        performSearchStoreRequest(params);
    }

    /**
     * 取得票券可適用店家
     */
    public void searchVoucherAvailableStore(SearchVoucherAvailableStoreBody.Params params, @StoreInformationBody.StoreInfoQueryDef String queryInfo) {
        mQueryInfo = queryInfo;
        performSearchVoucherAvailableStoreRequest(params);
    }

    /**
     * Set the callback before starting a request; otherwise the onStartLoad and later
     * notifications of that request are dropped by the null checks.
     */
    public void setStoreInfoGetterCallback(StoreInfoGetterCallback callback) {
        mDataCallback = callback;
    }
}
