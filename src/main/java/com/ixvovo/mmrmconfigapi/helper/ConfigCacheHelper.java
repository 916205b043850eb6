/*
 * Keeps a process-wide cache of config key/value strings in front of the brief-config request.
 * Each load method first tries the in-memory map. If fetching is on, it then requests the keys
 * through ConfigRepository, stores every returned pair and answers from the response. A failed
 * request goes to the caller's onLoadFail. loadConfigs answers with a ConfigValues and loadConfig
 * with a single string. All callers of the singleton share one map, and the map only gains or
 * overwrites entries.
 */
package com.ixvovo.mmrmconfigapi.helper;

import android.content.Context;

import com.ixvovo.mmrmconfigapi.model.backend.BriefConfigBody;
import com.ixvovo.mmrmconfigapi.model.backend.BriefConfigResponse;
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

public class ConfigCacheHelper {
    
    /**
     * Declared volatile so that a thread reading it outside the lock sees a fully constructed
     * helper.
     */
    private static volatile ConfigCacheHelper instance;
    
    /**
     * Filled only from successful responses. A key mapped to null counts as missing, just like an
     * absent key.
     */
    private Map<String, String> cache = new HashMap<>();
    
    /**
     * Both flags start true. With cacheEnabled false, every load skips the map. With fetchEnabled
     * false, no request is sent.
     */
    private boolean cacheEnabled = true;
    
    private boolean fetchEnabled = true;
    
    private ConfigCacheHelper() {}
    
    public static ConfigCacheHelper getInstance() {
        if (instance == null) {
            synchronized (ConfigCacheHelper.class) {
                // This second check stops two threads that both passed the outer check from each
                // creating an instance.
                if (instance == null) {
                    instance = new ConfigCacheHelper();
                }
            }
        }
        return instance;
    }
    
    private boolean isMissing(String key) {
        return cache.get(key) == null;
    }
    
    private void cacheBean(KeyValueBean bean) {
        // A repeated key overwrites the earlier value, so the most recent response wins.
        cache.put(bean.getKey(), bean.getValue());
    }
    
    private void requestBriefConfig(
            Context context,
            List<String> keys,
            RequestCallback<BriefConfigResponse> callback
    ) {
        BriefConfigBody.Params params = new BriefConfigBody.Params();
        params.setKeys(keys);
        BriefConfigBody body = new BriefConfigBody(params);
        ApiObserver<BriefConfigResponse> observer = new ApiObserver<>(context, callback);
        ConfigRepository.getInstance().fetchBriefConfig(body, observer);
    }
    
    private void cacheResponse(Context context, List<KeyValueBean> data) {
        ListStream.of(data)
                .forEach(this::cacheBean);
    }
    
    // 當需要取得多個 Config 時使用
    public void loadConfigs(Context context, List<String> keys, ConfigCacheCallback callback) {
        // 如果有開啟快取且所需的 config 都在快取中時則直接從快取中取部分資料
        if (cacheEnabled && !ListStream.of(keys).anyMatch(this::isMissing)) {
            // Hands over the whole cache, which may hold more keys than were asked for. For
            // example, with cache {a, b, c} and keys [a, b], the caller gets all three. An empty
            // keys list makes anyMatch false, so this path is taken without any request.
            callback.onDataLoad(new ConfigValues(cache));
            return;
        }
        // 如果有開啟請求 API 則取所需 config 部分資料
        if (fetchEnabled) {
            requestBriefConfig(context, keys, new RequestCallback<BriefConfigResponse>() {
                
                @Override
                public void onRequestSuccess(BriefConfigResponse result) {
                    // Caches before notifying, so a later call for the same keys hits the map. The
                    // caller still gets only the returned pairs, not the merged cache.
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
            // Neither source is available, yet the caller still gets onDataLoad, with an empty
            // ConfigValues whose getters return empty strings.
            callback.onDataLoad(new ConfigValues(new ArrayList<>()));
        }
    }
    
    // 當僅需要取得單一 Config 時使用
    public void loadConfig(Context context, String key, ConfigSingleValueCallback callback) {
        boolean askForFetch;
        boolean loadedFromCache = false;
        // askForFetch ends up true only when fetching is on and either the cache is off or the key
        // misses. A hit calls back at once and skips the request.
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
            requestBriefConfig(context, new ArrayList<String>() {{
                add(key);
            }}, new RequestCallback<BriefConfigResponse>() {
                
                @Override
                public void onRequestSuccess(BriefConfigResponse result) {
                    cacheResponse(context, result.getData());
                    // Reads the key back from the map after merging. The caller gets the fresh
                    // value, or null if neither this response nor an earlier load supplied the
                    // key.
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
            // loadedFromCache prevents a second callback after a cache hit. Otherwise, with
            // fetching off, the caller gets an empty string.
            if (!loadedFromCache) callback.onDataLoad("");
        }
    }
}
