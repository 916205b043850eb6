/*
 * Lazily created singleton cache that maps a coupon id string to the stores that accept that
 * coupon. On a miss the base class calls fetchRemote. fetchRemote answers an empty key at once;
 * for any other key, fetchCoupon queries StoreApi and delivers the response data.
 */
package app.store.cache;

import android.content.Context;
import android.text.TextUtils;

import com.ixvovo.mmrmnetwork.model.store.SearchCouponAvailableStoreBody;
import com.ixvovo.mmrmnetwork.model.store.SearchCouponAvailableStoreResponse;
import com.ixvovo.wmaapikit.network.ApiObserver;
import com.ixvovo.wmaapikit.network.RequestCallback;

import api.StoreApi;

/**
 * Results are cached only on success; on failure without a failure callback,
 * an empty Results is delivered instead.
 */
public class CouponStoreCache extends AbstractInfoCache<SearchCouponAvailableStoreResponse.Results> {

    /**
     * volatile makes the instance written in getInstance visible to other threads once it is
     * constructed, as double-checked locking requires.
     */
    private static volatile CouponStoreCache instance = null;

    private CouponStoreCache(){

    }

    public static CouponStoreCache getInstance() {
        if(instance == null){
            synchronized (CouponStoreCache.class){
                // Checked again inside the lock so that two threads which both saw null do not
                // each create an instance.
                if(instance == null)
                    instance = new CouponStoreCache();
            }
        }
        return instance;
    }

    private void fetchCoupon(Context context, final String couponId, final CouponStoreCache.CacheRequest<SearchCouponAvailableStoreResponse.Results> request) {
        SearchCouponAvailableStoreBody.Params params = new SearchCouponAvailableStoreBody.Params();
        // A key that is not an int, such as "12a", makes Integer.parseInt throw
        // NumberFormatException here, before any request is sent.
        params.setCoupon_id(Integer.parseInt(couponId));
        SearchCouponAvailableStoreBody body = new SearchCouponAvailableStoreBody(params);
        StoreApi.getInstance().searchCouponAvailableStore(body, new ApiObserver<>(context, new RequestCallback<SearchCouponAvailableStoreResponse>() {
            @Override
            public void onRequestSuccess(SearchCouponAvailableStoreResponse response) {
                // Because the data is stored before the callback runs, a load of the same coupon
                // id made from within the callback is served from the cache.
                CouponStoreCache.this.putCache(couponId, response.getData());
                if (request.getCallback() != null) {
                    request.getCallback().onDataLoad(response.getData());
                }
            }

            @Override
            public void onRequestDone(String token) {

            }

            @Override
            public void onRequestFailure(boolean isContinue, String status, String message) {
                if (request.getFailureCallback() != null) {
                    request.getFailureCallback().onLoadFailure(isContinue, status, message);
                } else if (request.getCallback() != null) {
                    request.getCallback().onDataLoad(new SearchCouponAvailableStoreResponse.Results());
                }
            }
        }));
    }

    @Override
    protected void fetchRemote(Context context , String key, final CouponStoreCache.CacheRequest<SearchCouponAvailableStoreResponse.Results> request) {
        // TextUtils.isEmpty is true for both null and ""; such a key gets an empty Results without
        // a request, and nothing is cached.
        if (TextUtils.isEmpty(key)) {
            request.getCallback().onDataLoad(new SearchCouponAvailableStoreResponse.Results());
            return;
        }
        fetchCoupon(context ,key, request);
    }
}
