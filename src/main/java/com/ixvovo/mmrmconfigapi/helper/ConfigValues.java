/*
 * Holds config pairs for load callbacks, built either from a response list or from a copy of a
 * helper's cache map, with named getters for known keys.
 */
package com.ixvovo.mmrmconfigapi.helper;

import com.ixvovo.mmrmnetwork.model.KeyValueBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ConfigValues extends FeedbackAttribute {
    
    private Map<String, String> values = new HashMap<>();
    
    public ConfigValues(List<KeyValueBean> values) {
        // When a key repeats, the later bean wins. A null list would throw in the for-each loop.
        for (KeyValueBean kv : values) {
            this.values.put(kv.getKey(), kv.getValue());
        }
    }
    
    public ConfigValues(Map<String, String> values) {
        // putAll copies the entries, so later changes to the helper's cache do not show up here.
        this.values.putAll(values);
    }
    
    /**
     * Each named getter returns an empty string, never null, when its key is absent or maps to
     * null.
     */
    public String getAndroidAppUrl() {
        return values.get("android_app_url") != null ? values.get("android_app_url") : "";
    }
    
    public String getAndroidAppLatestVersion() {
        return values.get("android_app_latest_version") != null ? values.get("android_app_latest_version") : "";
    }
    
    /**
     * Returns the internal map itself, so any change the caller makes alters this object.
     */
    public Map<String, String> getValues() {
        return values;
    }
    
    public String getCustomerServicePhone() {
        return values.get("customer_service_phone") != null ? values.get("customer_service_phone") : "";
    }
    
    public String getFeedbackEmailAddress() {
        return values.get("feedback_email_address") != null ? values.get("feedback_email_address") : "";
    }
    
    public String getFeedbackEmailSubject() {
        return values.get("feedback_email_subject") != null ? values.get("feedback_email_subject") : "";
    }
    
    public String getIosAppUrl() {
        return values.get("ios_app_url") != null ? values.get("ios_app_url") : "";
    }
}
