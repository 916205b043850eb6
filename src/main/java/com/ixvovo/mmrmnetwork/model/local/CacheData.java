/*
 * Pairs cached content with its timestamp, both kept as Strings. The getters return an empty
 * string in place of null, so an unset entry reads as empty rather than missing.
 */
package com.ixvovo.mmrmnetwork.model.local;

public class CacheData {
    private String cache;
    private String timestamp;

    public String getCache() {
        return cache == null ? "" : cache;
    }

    public String getTimestamp() {
        return timestamp == null ? "" : timestamp;
    }

    public void setCache(String cache) {
        this.cache = cache;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }
}
