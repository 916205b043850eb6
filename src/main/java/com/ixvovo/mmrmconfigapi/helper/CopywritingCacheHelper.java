/*
 * Caches copywriting strings by key in front of the brief copywriting request, using a map
 * separate from the config helper's. A load first checks that map. On a miss, if fetching is on,
 * it calls fetchBriefCopywritingConfig, merges the returned pairs into the map and then notifies
 * the caller. Request failures go unchanged to onLoadFail. The singleton's map is shared by every
 * caller, and entries are added or overwritten but never removed.
 */
package com.ixvovo.mmrmconfigapi.helper;

import android.content.Context;

import com.ixvovo.mmrmconfigapi.model.backend.BriefCopywritingConfigBody;
import com.ixvovo.mmrmconfigapi.model.backend.BriefCopywrtingConfigResponse;
import com.ixvovo.mmrmconfigapi.model.local.ConfigCacheCallback;
import com.ixvovo.mmrmconfigapi.model.local.ConfigSingleValueCallback;
import com.ixvovo.mmrmnetwork.model.KeyValueBean;
import com.ixvovo.wmaapikit.network.ApiObserver;
import com.ixvovo.wmaapikit.network.RequestCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import config.api.ConfigRepository;
import stream.ListStream;

public class CopywritingCacheHelper {
    
    /**
     * volatile makes a thread that skips the lock see the finished object. The inner null check
     * below keeps racing threads from building two helpers.
     */
    private static volatile CopywritingCacheHelper instance;
    
    /**
     * Only successful responses write here. A null value is treated the same as an absent key by
     * isMissing and loadConfig.
     */
    private Map<String, String> cache = new HashMap<>();
    
    /**
     * Starts true. When false, loads ignore the map and go straight to the fetch decision.
     */
    private boolean cacheEnabled = true;
    
    /**
     * Starts true. When false, no request is made and callers receive empty results instead.
     */
    private boolean fetchEnabled = true;
    
    private CopywritingCacheHelper() {}
    
    public static CopywritingCacheHelper getInstance() {
        if (instance == null) {
            synchronized (CopywritingCacheHelper.class) {
                if (instance == null) {
                    instance = new CopywritingCacheHelper();
                }
            }
        }
        return instance;
    }
    
    private boolean isMissing(String key) {
        return cache.get(key) == null;
    }
    
    private void cacheBean(KeyValueBean bean) {
        // Later pairs for the same key replace earlier ones.
        cache.put(bean.getKey(), bean.getValue());
    }
    
    private void requestBriefConfig(
            Context context,
            List<String> keys,
            RequestCallback<BriefCopywrtingConfigResponse> callback
    ) {
        BriefCopywritingConfigBody.Params params = new BriefCopywritingConfigBody.Params();
        params.setKeys(keys);
        BriefCopywritingConfigBody body = new BriefCopywritingConfigBody(params);
        ApiObserver<BriefCopywrtingConfigResponse> observer = new ApiObserver<>(context, callback);
        ConfigRepository.getInstance().fetchBriefCopywritingConfig(body, observer);
    }
    
    private void cacheResponse(Context context, List<KeyValueBean> data) {
        ListStream.of(data)
                .forEach(this::cacheBean);
    }
    
    // 當需要取得多個 Config 時使用
    public void loadConfigs(Context context, List<String> keys, ConfigCacheCallback callback) {
        // 如果有開啟快取且所需的 config 都在快取中時則直接從快取中取部分資料
        if (cacheEnabled && !ListStream.of(keys).anyMatch(this::isMissing)) {
            // Any cache hit returns the entire map, not just the requested keys. For example, keys
            // [x] against cache {x, y} yields both x and y. An empty keys list passes the check
            // and returns the map unchanged.
            callback.onDataLoad(new ConfigValues(cache));
            return;
        }
        // 如果有開啟請求 API 則取所需 config 部分資料
        if (fetchEnabled) {
            requestBriefConfig(context, keys, new RequestCallback<BriefCopywrtingConfigResponse>() {
                
                @Override
                public void onRequestSuccess(BriefCopywrtingConfigResponse result) {
                    // The response is cached first so that the next load of these keys is answered
                    // from the map. The callback itself receives only the response pairs.
                    cacheResponse(context, result.getData());
                    callback.onDataLoad(new ConfigValues(result.getData()));
                }
                
                @Override
                public void onRequestDone(String msg) {
                }
                
                @Override
                public void onRequestFailure(boolean isTokenExpired, String code, String msg) {
                    callback.onLoadFail(isTokenExpired, code, msg);
                }
            });
        } else {
            // With fetching off and a cache miss, the caller still gets onDataLoad, with an empty
            // ConfigValues rather than a failure.
            callback.onDataLoad(new ConfigValues(new ArrayList<>()));
        }
    }
    
    // 當僅需要取得單一 Config 時使用
    public void loadConfig(Context context, String key, ConfigSingleValueCallback callback) {
        boolean askForFetch;
        boolean loadedFromCache = false;
        // A hit sets askForFetch false and answers at once. A miss, or a disabled cache, leaves
        // the choice to fetchEnabled.
        if (cacheEnabled == true) {
            if (cache.get(key) != null) {
                callback.onDataLoad(cache.get(key));
                loadedFromCache = true;
                askForFetch = false;
            } else {
                askForFetch = fetchEnabled;
            }
        } else {
            askForFetch = fetchEnabled;
        }
        
        if (askForFetch) {
            // The request carries a list holding just this one key.
            requestBriefConfig(context, new ArrayList<String>() {{
                add(key);
            }}, new RequestCallback<BriefCopywrtingConfigResponse>() {
                
                @Override
                public void onRequestSuccess(BriefCopywrtingConfigResponse result) {
                    cacheResponse(context, result.getData());
                    // The value is read from the map after merging. If the response omits the key,
                    // the caller gets an older cached value or null.
                    callback.onDataLoad(cache.get(key));
                }
                
                @Override
                public void onRequestDone(String msg) {
                }
                
                @Override
                public void onRequestFailure(boolean isTokenExpired, String code, String msg) {
                    callback.onLoadFail(isTokenExpired, code, msg);
                }
            });
        } else {
            // Skipped after a cache hit so the caller is not notified twice. With no hit and no
            // fetch, it reports an empty string.
            if (!loadedFromCache) callback.onDataLoad("");
        }
    }
}
