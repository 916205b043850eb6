/*
 * Wraps one payload string and returns it as a new single-entry map under the key "payload" on
 * each call; the value is null if setPayload was never called.
 */
package com.ixvovo.mmrm3rdlogin.model.local;

import java.util.HashMap;
import java.util.Map;

public class ProjectMemberVerifyData {

    private final static String PROJECT_MEMBER_PAYLOAD_KEY = "payload";

    private String payload;

    public Map<String, Object> getVerifyDataMap() {
        Map<String, Object> verifyDataMap = new HashMap<>();
        verifyDataMap.put(PROJECT_MEMBER_PAYLOAD_KEY, payload);
        return verifyDataMap;
    }

    public void setPayload(String payLoad) {
        this.payload = payLoad;
    }
}
