/*
 * Holds a Facebook token and hands it out as a map with one entry under the key "fb_token".
 */
package com.ixvovo.mmrmmember.model.local;

import java.util.HashMap;
import java.util.Map;

public class FacebookVerifyData {

    private static final String FACEBOOK_TOKEN_KEY = "fb_token";

    private String facebookToken;

    /**
     * A new map is built on each call, so changes to it never reach the stored token, and an unset
     * token gives a null value under the key.
     */
    public Map<String, Object> getVerifyDataMap() {
        Map<String, Object> map = new HashMap<>();
        map.put(FACEBOOK_TOKEN_KEY, facebookToken);
        return map;
    }

    public void setFacebookToken(String facebookToken) {
        this.facebookToken = facebookToken;
    }
}
