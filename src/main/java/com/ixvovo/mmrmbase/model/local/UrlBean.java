/*
 * Holds one config key string; getConfig_key returns an empty string when it is null.
 */
package com.ixvovo.mmrmbase.model.local;

public class UrlBean {

    private String config_key;

    public String getConfig_key() {
        return null == config_key ? "" : config_key;
    }

    public void setConfig_key(String config_key) {
        this.config_key = config_key;
    }
}
