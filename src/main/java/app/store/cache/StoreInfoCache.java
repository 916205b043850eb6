/*
 * Singleton cache of store information keyed by store id, serving both single and batch lookups
 * through one path. fetchStoresWithFailure removes duplicate ids, takes each cached entry that
 * suits queryInfo, and sends only the ids still missing to StoreApi through requestStores. On
 * success every returned store is cached, marked full when queryInfo was "all". The callback then
 * gets a map covering every requested id, whether cached or fetched. The single-id methods wrap
 * that path and pick one entry from its map. setCacheFlags decides, for later calls, whether
 * cached entries are read and whether the server is asked.
 */
package app.store.cache;

import android.content.Context;
import android.text.TextUtils;

import com.ixvovo.mmrmnetwork.model.callback.InformationDataCallback;
import com.ixvovo.mmrmnetwork.model.callback.InformationDataLoadFailureCallback;
import com.ixvovo.mmrmnetwork.model.callback.SingleInformationDataCallback;
import com.ixvovo.mmrmnetwork.model.store.StoreInformationBean;
import com.ixvovo.mmrmnetwork.model.store.StoreInformationBody;
import com.ixvovo.mmrmnetwork.model.store.StoreInformationResponse;
import com.ixvovo.mmrmstoreapi.model.local.StoreCacheData;
import com.ixvovo.wmaapikit.network.ApiObserver;
import com.ixvovo.wmaapikit.network.RequestCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import api.StoreApi;
import stream.ListStream;

public class StoreInfoCache {
    /**
     * volatile lets the double-checked locking in getInstance publish the fully built instance to
     * other threads.
     */
    private static volatile StoreInfoCache instance = null;
    /**
     * Keys are String.valueOf(storeId), so every lookup must turn the Integer id into a string the
     * same way. Each StoreCacheData pairs the bean with whether it was fetched with "all".
     */
    private Map<String, StoreCacheData> storeCache = new HashMap<>();
    /**
     * When false, stored entries are ignored on read, although successful fetches still write
     * them.
     */
    private boolean cacheEnabled = true;
    /**
     * When false, the server is never asked, and callers get only what the cache supplied.
     */
    private boolean refreshEnabled = true;

    private StoreInfoCache(){

    }

    public static StoreInfoCache getInstance() {
        if(instance == null){
            synchronized (StoreInfoCache.class){
                // The second null check inside the lock keeps two threads that both saw null from
                // building two instances.
                if(instance == null)
                    instance = new StoreInfoCache();
            }
        }
        return instance;
    }

    /**
     * storeIds holds every requested id, not only the missing ones, so the success handler can
     * also answer for ids that were already cached.
     */
    public class LoadRequest {
        private Set<Integer> storeIds = new HashSet<>();
        private InformationDataCallback<StoreInformationBean> callback;
        private InformationDataLoadFailureCallback failureCallback;

        public InformationDataCallback<StoreInformationBean> getCallback() {
            return callback;
        }

        public InformationDataLoadFailureCallback getFailureCallback() {
            return failureCallback;
        }

        public Set<Integer> getStoreIds() {
            return storeIds;
        }


        public void setCallback(InformationDataCallback<StoreInformationBean> callback) {
            this.callback = callback;
        }

        public void setFailureCallback(InformationDataLoadFailureCallback failureCallback) {
            this.failureCallback = failureCallback;
        }

        public void setStoreIds(Set<Integer> storeIds) {
            this.storeIds = storeIds;
        }


    }

    public void clearCache() { storeCache.clear();}

    // 向後端查詢缺少的門市資料，寫入快取後回傳所有要求的門市
    private void requestStores(Context context, Set<Integer> storeIdList, String queryInfo, StoreInfoCache.LoadRequest request) {

        StoreInformationBody.Params params = new StoreInformationBody.Params();
        // The missing ids are sent as a list; the set has already removed duplicates.
        params.setStore_ids(new ArrayList<>(storeIdList));
        params.setQuery_info(queryInfo);
        StoreInformationBody body = new StoreInformationBody(params);


        StoreApi.getInstance().getStoreInformation(body, new ApiObserver<>(context, new RequestCallback<StoreInformationResponse>() {
            @Override
            public void onRequestSuccess(StoreInformationResponse response) {
                // Caching runs before collecting, so the result is read back from the cache with
                // the fresh entries included.
                ListStream.of(response.getData()).forEach(storeInformationBean -> cacheStoreInfo(queryInfo, storeInformationBean));

                Map<Integer, StoreInformationBean> result = new HashMap<>();
                // Example: a request for {1, 2, 3} with 1 cached sends {2, 3}. If the server
                // returns only 2, the callback gets 1 from the cache, 2 fresh, and 3 as an empty
                // StoreInformationBean.
                ListStream.of(request.getStoreIds()).forEach(storeId ->  collectCachedStore(result,storeId));

                request.getCallback().onDataLoad(result);
            }


            private void cacheStoreInfo(final String queryInfo, StoreInformationBean data) {
                // A fetch with any queryInfo other than "all" overwrites the entry with one marked
                // not full, even if a full entry was stored for that id.
                StoreCacheData storeCacheData = new StoreCacheData(TextUtils.equals(queryInfo, "all"), data);
                storeCache.put(String.valueOf(data.getStore_id()), storeCacheData);
            }

            private void collectCachedStore(Map<Integer, StoreInformationBean> result, Integer id) {
                StoreCacheData cacheItem = storeCache.get(String.valueOf(id));
                result.put(id, cacheItem == null ? new StoreInformationBean() : cacheItem.getStoreInformationBean());
            }

            @Override
            public void onRequestDone(String token) {

            }

            @Override
            public void onRequestFailure(boolean isContinue, String status, String message) {
                if (request.getFailureCallback() != null) {
                    request.getFailureCallback().onLoadFailure(isContinue, status, message);
                } else {
                    // Without a failure callback the caller gets an empty map, including for ids
                    // that were already served from the cache before the request.
                    request.getCallback().onDataLoad(new HashMap<>());
                }
            }
        }));

    }

    /**
     * fetch store in simplest way
     * no failure callback here
     */
    public void fetchStore(Context context, int id, @StoreInformationBody.StoreInfoQueryDef String queryInfo,
                           SingleInformationDataCallback<StoreInformationBean> callback) {
        fetchStoreWithFailure(context, id, queryInfo, callback, null);
    }
    /**
     * support failure callback
     * a missing store is delivered as an empty StoreInformationBean
     */
    public void fetchStoreWithFailure(Context context, int id, @StoreInformationBody.StoreInfoQueryDef String queryInfo,
                                      SingleInformationDataCallback<StoreInformationBean> callback,
                                      InformationDataLoadFailureCallback failureCallback) {
        List<Integer> storeIds = new ArrayList<>();
        storeIds.add(id);
        // notifySingleResult narrows the batch callback's map to the one id; the failure callback
        // passes through unchanged.
        fetchStoresWithFailure(context, storeIds, queryInfo, map -> notifySingleResult(id, callback, map), failureCallback);
    }

    private static void notifySingleResult(int id, SingleInformationDataCallback<StoreInformationBean> callback,
                                             Map<Integer, StoreInformationBean> map) {
        // id is boxed to Integer for the lookup, matching the map's keys. An absent id becomes an
        // empty bean; this happens after a failure with no failure callback, or when refresh is
        // off and the store is not cached.
        StoreInformationBean bean = map.get(id);
        if (callback != null) {
            callback.onDataLoad(bean == null ? new StoreInformationBean() : bean);
        }
    }

    /**
     * supply List<Integer> to fetch multiple stores in one shot
     */
    public void fetchStores(Context context, List<Integer> storeIds, @StoreInformationBody.StoreInfoQueryDef String queryInfo,
                            InformationDataCallback<StoreInformationBean> callback) {
        fetchStoresWithFailure(context, storeIds, queryInfo, callback, null);
    }

    /**
     * fetch store(s) from local cache or remote
     * @param context - context object
     * @param storeIds - list of store id
     * @param queryInfo - query_info sent in StoreInformationBody.Params
     *                  "all" only accepts cached data that holds full information
     * @param callback - receives the stores mapped by store id
     * @param failureCallback - called when the request fails;
     *                        if null, callback receives an empty map instead
     */
    public void fetchStoresWithFailure(Context context, List<Integer> storeIds, @StoreInformationBody.StoreInfoQueryDef String queryInfo,
                            InformationDataCallback<StoreInformationBean> callback,
                                       InformationDataLoadFailureCallback failureCallback) {
        boolean needLoadFromRemote = true;
        Set<Integer> missingList = new HashSet<>();
        // Duplicates are dropped here, so [5, 5, 7] yields a map with two entries.
        Set<Integer> storeSet = new HashSet<>(storeIds);

        Map<Integer, StoreInformationBean> result = new HashMap<>();
        boolean missingAny = false;

        if (cacheEnabled) {
            ListStream.of(storeSet).forEach(storeId ->  collectStoreIfCached(queryInfo,result,missingList,storeId));
            // Each id lands in exactly one of result or missingList. missingAny is therefore true
            // as soon as one id is missing, or is cached without full data for an "all" query.
            missingAny = (result.size() != storeSet.size()) || !missingList.isEmpty();
            if (!missingAny) {
                //all stores information is in cache
                needLoadFromRemote = false;
                callback.onDataLoad(result);
            }
            else if (!refreshEnabled) {
                //all stores information will not fetch from remote
                needLoadFromRemote = false;
                // The map holds only the usable cached ids; missing ones are simply absent from
                // it.
                callback.onDataLoad(result);
            }
        } else {
            // With the cache ignored, every id is fetched, even ones already stored.
            if (refreshEnabled) {
                //all stores information will fetch from remote
                missingList.addAll(storeSet);
            } else {
                //all stores information will left null
                needLoadFromRemote = false;
                // With both flags off, the callback gets an empty map at once.
                callback.onDataLoad(result);
            }
        }
        if (needLoadFromRemote) {
            LoadRequest request = new LoadRequest();
            request.setStoreIds(storeSet);
            request.setCallback(callback);
            request.setFailureCallback(failureCallback);
            // missingList already filtered by query_type "all"
            requestStores(context ,missingList, queryInfo,request);
        }
    }

    /**
     * 檢查快取資料是否可用：可用就填入 result，否則加入 missingList 之後 call API
     * @param queryInfo 查詢 all 時只接受完整資料的快取
     * @param result
     * @param missingList 要重call API的<ID>
     * @param id 要判斷的Id
     */
    private void collectStoreIfCached(String queryInfo, Map<Integer,StoreInformationBean> result, Set<Integer> missingList, Integer id) {
        StoreCacheData cacheData = storeCache.get(String.valueOf(id));

        // An entry is usable if it is full, or if this query is not "all". For example, an entry
        // cached by a non-"all" call satisfies later non-"all" queries but is refetched for "all".
        if (cacheData != null && (cacheData.isFullInfo() || !TextUtils.equals(queryInfo, "all"))) {
            result.put(id, cacheData.getStoreInformationBean());
        } else {
            missingList.add(id);
        }
    }

    /**
     * The flags are read when a fetch starts, so they affect only calls made after this one; a
     * request already sent still caches its results.
     */
    public void setCacheFlags(boolean cacheEnabled, boolean refreshEnabled) {
        this.cacheEnabled = cacheEnabled;
        this.refreshEnabled = refreshEnabled;
    }

    // The shop screens' names for fetchStoreWithFailure and fetchStoresWithFailure.
    public void getStoreInformation(Context context, int id, @StoreInformationBody.StoreInfoQueryDef String queryInfo,
                                    SingleInformationDataCallback<StoreInformationBean> callback,
                                    InformationDataLoadFailureCallback failureCallback) {
        fetchStoreWithFailure(context, id, queryInfo, callback, failureCallback);
    }

    public void getStoreInformation(Context context, List<Integer> storeIds, @StoreInformationBody.StoreInfoQueryDef String queryInfo,
                                    InformationDataCallback<StoreInformationBean> callback,
                                    InformationDataLoadFailureCallback failureCallback) {
        fetchStoresWithFailure(context, storeIds, queryInfo, callback, failureCallback);
    }
}
