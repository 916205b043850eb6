/*
 * Lazily created singleton cache that maps a privilege id string to the stores where that
 * privilege applies. On a miss the base class calls fetchRemote, which answers an empty key with
 * an empty Results. For any other key, fetchPrivilege queries StoreApi, caches the response data
 * under the same key and then passes it to the callback.
 */
package app.store.cache;

import android.content.Context;
import android.text.TextUtils;

import com.ixvovo.mmrmnetwork.model.store.SearchPrivilegeAvailableStoreBody;
import com.ixvovo.mmrmnetwork.model.store.SearchPrivilegeAvailableStoreResponse;
import com.ixvovo.wmaapikit.network.ApiObserver;
import com.ixvovo.wmaapikit.network.RequestCallback;

import api.StoreApi;

public class PrivilegeStoreCache extends AbstractInfoCache<SearchPrivilegeAvailableStoreResponse.Results> {

    /**
     * volatile lets getInstance's double-checked locking publish a fully constructed instance to
     * other threads.
     */
    private static volatile PrivilegeStoreCache instance = null;

    private PrivilegeStoreCache(){

    }

    public static PrivilegeStoreCache getInstance() {
        if(instance == null){
            synchronized (PrivilegeStoreCache.class){
                // The second null check inside the lock keeps two threads that both saw null from
                // each building an instance.
                if(instance == null)
                    instance = new PrivilegeStoreCache();
            }
        }
        return instance;
    }

    /**
     * As in the coupon and voucher caches, fetchRemote hands over only a non-empty key; a
     * non-numeric key throws NumberFormatException before any request is made.
     */
    private void fetchPrivilege(Context context, final String privilegeId, final PrivilegeStoreCache.CacheRequest<SearchPrivilegeAvailableStoreResponse.Results> request) {
        SearchPrivilegeAvailableStoreBody.Params params = new SearchPrivilegeAvailableStoreBody.Params(Integer.parseInt(privilegeId));
        SearchPrivilegeAvailableStoreBody body = new SearchPrivilegeAvailableStoreBody(params);
        StoreApi.getInstance().searchPrivilegeAvailableStore(body, new ApiObserver<>(context, new RequestCallback<SearchPrivilegeAvailableStoreResponse>() {
            @Override
            public void onRequestSuccess(SearchPrivilegeAvailableStoreResponse response) {
                // Caching happens before the callback, so a load of the same id started from
                // inside the callback finds the data.
                PrivilegeStoreCache.this.putCache(privilegeId, response.getData());
                if (request.getCallback() != null) {
                    request.getCallback().onDataLoad(response.getData());
                }
            }

            @Override
            public void onRequestDone(String token) {

            }

            @Override
            public void onRequestFailure(boolean isContinue, String status, String message) {
                // When a failure callback is given, it receives the failure instead of the data
                // callback. With neither callback set, the failure is dropped. In every failure
                // case nothing is cached.
                if (request.getFailureCallback() != null) {
                    request.getFailureCallback().onLoadFailure(isContinue, status, message);
                } else if (request.getCallback() != null) {
                    request.getCallback().onDataLoad(new SearchPrivilegeAvailableStoreResponse.Results());
                }
            }
        }));
    }

    @Override
    protected void fetchRemote(Context context , String key, final PrivilegeStoreCache.CacheRequest<SearchPrivilegeAvailableStoreResponse.Results> request) {
        // A null or empty key is answered with an empty Results, and no request is made.
        if (TextUtils.isEmpty(key)) {
            request.getCallback().onDataLoad(new SearchPrivilegeAvailableStoreResponse.Results());
            return;
        }
        fetchPrivilege(context ,key, request);
    }
}
