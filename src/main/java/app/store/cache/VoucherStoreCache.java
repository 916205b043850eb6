/*
 * Lazily created singleton cache that maps a voucher id string to the stores where the voucher can
 * be used. The base class calls fetchRemote on a miss. fetchRemote returns an empty Results for an
 * empty key; otherwise fetchVoucher sends the id to StoreApi and passes the response data on.
 */
package app.store.cache;

import android.content.Context;
import android.text.TextUtils;

import com.ixvovo.mmrmnetwork.model.store.SearchVoucherAvailableStoreBody;
import com.ixvovo.mmrmnetwork.model.store.SearchVoucherAvailableStoreResponse;
import com.ixvovo.wmaapikit.network.ApiObserver;
import com.ixvovo.wmaapikit.network.RequestCallback;

import api.StoreApi;

/**
 * Results are cached only on success; on failure without a failure callback,
 * an empty Results is delivered instead.
 */
public class VoucherStoreCache extends AbstractInfoCache<SearchVoucherAvailableStoreResponse.Results> {

    /**
     * volatile ensures other threads see the instance only once getInstance has finished
     * constructing it, which double-checked locking depends on.
     */
    private static volatile VoucherStoreCache instance = null;

    private VoucherStoreCache(){

    }

    public static VoucherStoreCache getInstance() {
        if(instance == null){
            synchronized (VoucherStoreCache.class){
                // The repeated check inside the lock stops two threads that both passed the outer
                // check from creating separate instances.
                if(instance == null)
                    instance = new VoucherStoreCache();
            }
        }
        return instance;
    }

    private void fetchVoucher(Context context, final String voucherId, final VoucherStoreCache.CacheRequest<SearchVoucherAvailableStoreResponse.Results> request) {
        // Integer.parseInt throws NumberFormatException for a key such as "v7" that is not an int,
        // so no request is sent for it.
        SearchVoucherAvailableStoreBody.Params params = new SearchVoucherAvailableStoreBody.Params(Integer.parseInt(voucherId));
        SearchVoucherAvailableStoreBody body = new SearchVoucherAvailableStoreBody(params);
        StoreApi.getInstance().searchVoucherAvailableStore(body, new ApiObserver<>(context, new RequestCallback<SearchVoucherAvailableStoreResponse>() {
            @Override
            public void onRequestSuccess(SearchVoucherAvailableStoreResponse response) {
                // Putting the data in the cache first means a load of the same voucher id issued
                // from inside the callback is answered from the cache.
                VoucherStoreCache.this.putCache(voucherId, response.getData());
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
                    request.getCallback().onDataLoad(new SearchVoucherAvailableStoreResponse.Results());
                }
            }
        }));
    }

    @Override
    protected void fetchRemote(Context context , String key, final VoucherStoreCache.CacheRequest<SearchVoucherAvailableStoreResponse.Results> request) {
        // TextUtils.isEmpty covers both null and ""; either one gets an empty Results with no
        // request, and nothing is stored.
        if (TextUtils.isEmpty(key)) {
            request.getCallback().onDataLoad(new SearchVoucherAvailableStoreResponse.Results());
            return;
        }
        fetchVoucher(context ,key, request);
    }
}
