/*
 * Holds the key-value data for a TCRM login. getVerifyDataMap returns a copy, so changes a caller
 * makes to the result never reach verifyData.
 */
package com.ixvovo.mmrm3rdlogin.model.local;

import java.util.HashMap;
import java.util.Map;

/**
 * Verify data sent with a TCRM login (ThirdPartyLogin.loginWithTCRMData); a fresh map is built per call.
 */
public class TCRMVerifyData {

    private final Map<String, Object> verifyData = new HashMap<>();

    public Map<String, Object> getVerifyDataMap() {
        return new HashMap<>(verifyData);
    }
}
