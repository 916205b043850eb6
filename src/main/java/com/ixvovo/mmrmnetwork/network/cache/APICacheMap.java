/*
 * Keeps a single process-wide LRU map of cached response strings. Each key is the hash of the URL
 * plus the request JSON with its "timestamp" field removed. put records the request's timestamp
 * alongside the response. get returns the response only if it is from the same calendar day and
 * less than 300 seconds old, and it removes stale entries it finds. Bodies that are not JSON
 * objects are neither cached nor found.
 */
package com.ixvovo.mmrmnetwork.network.cache;

import android.util.Log;
import android.util.LruCache;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixvovo.mmrmnetwork.helper.TimeStampGetter;
import com.ixvovo.mmrmnetwork.model.local.CacheData;

import java.util.Calendar;

public class APICacheMap {

    /**
     * 300 seconds, which is five minutes.
     */
    private static final int CACHE_LIMIT_SECOND = 300;

    private static final String TAG = APICacheMap.class.getSimpleName();

    private static final String TIMESTAMP_KEY = "timestamp";

    /**
     * volatile so the double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile APICacheMap instance;

    private LruCache<Integer, CacheData> mLruCache;

    private APICacheMap() {
        // LruCache counts entries because sizeOf is not overridden. For example, a 256 MB
        // maxMemory allows 26214 entries.
        mLruCache = new LruCache<Integer, CacheData>((int) (Runtime.getRuntime().maxMemory() / 1024 / 10));
    }

    /**
     * Does nothing if the singleton has never been created.
     */
    public static void clearAllCache() {
        if (instance != null && instance.mLruCache != null) {
            instance.mLruCache.evictAll();
        }
    }

    public static APICacheMap getInstance() {
        if (instance == null) {
            synchronized (APICacheMap.class) {
                if (instance == null) {
                    instance = new APICacheMap();
                }
            }
        }
        return instance;
    }

    private static boolean isSameDay(Calendar cal1, Calendar cal2) {
        // Compares calendar fields only. An entry stored at 23:58 therefore misses at 00:01, even
        // though it is only 180 seconds old.
        return cal1.get(Calendar.DAY_OF_MONTH) == cal2.get(Calendar.DAY_OF_MONTH) &&
                cal1.get(Calendar.MONTH) == cal2.get(Calendar.MONTH) &&
                cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR);
    }

    public String get(String url, String requestBody) {
        String result = "";
        // An empty body parses to a non-object, so the result is "".
        JsonElement $JsonElement = new JsonParser().parse(requestBody);
        if (!$JsonElement.isJsonObject()) {
            return result;
        }
        JsonObject $JsonObject = $JsonElement.getAsJsonObject();
        // Dropping the timestamp lets identical requests sent at different times share one key.
        if ($JsonObject.has(TIMESTAMP_KEY)) {
            $JsonObject.remove(TIMESTAMP_KEY);
        }
        // Must build exactly the same string as put, or lookups will never match.
        int cacheIndex = String.format("%s,%s", url, $JsonObject.toString()).hashCode();
        CacheData cacheData = mLruCache.get(cacheIndex);
        if (cacheData == null) {
            return result;
        }

        try {
            Calendar calendar = Calendar.getInstance();
            Calendar calendarCacheTimestamp = Calendar.getInstance();
            // If parsing fails, the exception is logged and the entry is kept, and the result
            // stays "".
            calendarCacheTimestamp.setTime(TimeStampGetter.TIMESTAMP_DATE_FORMAT.parse(cacheData.getTimestamp()));

            // The cache is only valid on the same day and within the time limit.
            if (isSameDay(calendar, calendarCacheTimestamp)) {
                // Stored at 10:00:00 and read at 10:04:59 gives diff 299, a hit. Read at 10:05:00
                // gives 300, and the entry is removed.
                long diff = (calendar.getTimeInMillis() - calendarCacheTimestamp.getTimeInMillis()) / 1000;
                if (diff < CACHE_LIMIT_SECOND) {
                    result = cacheData.getCache();
                    return result;
                }
            }
            // Reached when the entry is from another day or has reached the time limit.
            mLruCache.remove(cacheIndex);
        } catch (Exception $Exception) {
            Log.d(TAG, $Exception.toString());
        }
        return result;
    }

    public void put(String url, String requestBody, String responseBody) {
        CacheData cacheData = new CacheData();
        cacheData.setCache(responseBody);
        JsonElement $JsonElement = new JsonParser().parse(requestBody);
        if (!$JsonElement.isJsonObject()) {
            return;
        }
        JsonObject $JsonObject = $JsonElement.getAsJsonObject();
        if ($JsonObject.has(TIMESTAMP_KEY)) {
            // Age is measured from the timestamp the request carried, not from when the response
            // arrived.
            cacheData.setTimestamp($JsonObject.get(TIMESTAMP_KEY).getAsString());
            $JsonObject.remove(TIMESTAMP_KEY);
        } else {
            // Without a request timestamp, the value from TimeStampGetter.getTimestamp is stored
            // instead.
            cacheData.setTimestamp(TimeStampGetter.getTimestamp());
        }

        int cacheIndex = String.format("%s,%s", url, $JsonObject.toString()).hashCode();
        mLruCache.put(cacheIndex, cacheData);
    }
}
