/*
 * Base class for caches that map a string key to one value. loadWithFailureCallback answers from
 * an in-memory HashMap when a non-null value is stored for the key. Otherwise it bundles the key
 * and callbacks into a CacheRequest and hands it to the subclass's fetchRemote, which is left to
 * call putCache and the callbacks. The two private flags start true and are not reassigned in this
 * class, so every miss reaches fetchRemote.
 */
package app.store.cache;

import android.content.Context;

import com.ixvovo.mmrmnetwork.model.callback.InformationDataLoadFailureCallback;
import com.ixvovo.mmrmnetwork.model.callback.SingleInformationDataCallback;

import java.util.HashMap;
import java.util.Map;

public abstract class AbstractInfoCache<T> {


    private Map<String, T> cache = new HashMap<>();
    private boolean cacheEnabled = true;
    private boolean refreshEnabled = true;

    /**
     * Carries one load's key and callbacks to fetchRemote; Q is T wherever loadWithFailureCallback
     * creates one.
     */
    public class CacheRequest<Q> {
        private String key;
        private SingleInformationDataCallback<Q> callback;
        private InformationDataLoadFailureCallback failureCallback;

        public SingleInformationDataCallback<Q> getCallback() {
            return callback;
        }

        public InformationDataLoadFailureCallback getFailureCallback() {
            return failureCallback;
        }

        public void setCallback(SingleInformationDataCallback<Q> callback) {
            this.callback = callback;
        }

        public void setFailureCallback(InformationDataLoadFailureCallback failureCallback) {
            this.failureCallback = failureCallback;
        }


        public void setKey(String key) {
            this.key = key;
        }
    }

    protected abstract void fetchRemote(Context context, String key, AbstractInfoCache<T>.CacheRequest<T> request);

    public void clearCache() { cache.clear(); }

    public void load(Context context, String key, SingleInformationDataCallback<T> callback) {
        loadWithFailureCallback(context, key, callback, null);
    }

    public void loadWithFailureCallback(Context context, String key, SingleInformationDataCallback<T> callback, InformationDataLoadFailureCallback failureCallback ) {
        boolean isLoad = true;
        if (cacheEnabled) {
            T t = cache.get(key);
            // HashMap.get returns null both for an absent key and for a stored null, so either
            // case counts as a miss and is fetched.
            if (t != null) {
                isLoad = false;
                // A hit with a null callback does nothing, and no fetch follows.
                if (callback != null)
                    callback.onDataLoad(t);
            } else {
                isLoad = refreshEnabled;
            }
        } else {
            isLoad = refreshEnabled;
        }
        if (isLoad) {
            final CacheRequest<T> request = new CacheRequest<>();
            request.setKey(key);
            request.setCallback(callback);
            request.setFailureCallback(failureCallback);
            fetchRemote(context, key, request);
        }
    }

    public void putCache(String key, T data) { cache.put(key, data); }
}
