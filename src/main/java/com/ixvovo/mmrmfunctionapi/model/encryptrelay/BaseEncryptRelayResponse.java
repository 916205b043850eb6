/*
 * Models a relay response whose payload arrives as an encrypted string inside results.data.
 * getData unwraps it, decrypt runs the string through SecurityCheck.decryptParams with a key from
 * a helper class loaded by reflection, and the unescape variant also strips surrounding quotes.
 * Subclasses decide in getPayload how the decrypted text becomes a typed T.
 */
package com.ixvovo.mmrmfunctionapi.model.encryptrelay;

import com.ixvovo.mmrmencrypt.SecurityCheck;
import com.ixvovo.mmrmnetwork.helper.BaseNetworkReflectHelper;
import com.ixvovo.mmrmnetwork.model.base.BaseResponse;

import app.config.SpecialRcHolder;
import app.format.FormatUtils;

public abstract class BaseEncryptRelayResponse<T> extends BaseResponse<BaseEncryptRelayResponse.Results> {

    public static class Results {

        private BaseEncryptRelayResponse.DataBean data;

        public DataBean getData() {
            // Returns a fresh empty DataBean when data is absent, so the status code and payload
            // read as "".
            return data == null ? new DataBean() : data;
        }

    }

    public static class DataBean {

        private String status_code;
        private String payload;

        public String getStatus_code() {
            return status_code == null ? "" : status_code;
        }

        public String getPayload() {
            return payload == null ? "" : payload;
        }

    }

    @Deprecated
    public String getPayloadEncryptString() {
        // Gives the same result as getDecryptedPayloadString.
        return decrypt(getData().getPayload());
    }

    @Override
    public DataBean getData() {
        return results.getData();
    }

    public abstract T getPayload();

    public String getDecryptedPayloadString() {
        return decrypt(getData().getPayload());
    }

    /**
     * Removes at most one quote at each end, then unescapes. For example, "\"a\\nb\"" first loses
     * its quotes and then FormatUtils.unescape is applied to the rest. A lone "\"" becomes "",
     * because the second check runs on the already shortened string.
     */
    public String getUnescapeAndDecryptedPayloadString() {
        String decryptedPayload = getDecryptedPayloadString();
        if (decryptedPayload.startsWith("\"")) {
            decryptedPayload = decryptedPayload.substring(1);
        }
        if (decryptedPayload.endsWith("\"")) {
            decryptedPayload = decryptedPayload.substring(0, decryptedPayload.length() - 1);
        }
        decryptedPayload = FormatUtils.unescape(decryptedPayload);
        return decryptedPayload;
    }

    public String decrypt(String payloadEncryptString) {
        try {
            // The client id is used as a class name. That class is created through its no-argument
            // constructor and must be a BaseNetworkReflectHelper.
            BaseNetworkReflectHelper baseNetworkReflectHelper = (BaseNetworkReflectHelper) Class.forName(SpecialRcHolder.getClientId()).newInstance();
            return SecurityCheck.decryptParams(SpecialRcHolder.getContext(), baseNetworkReflectHelper.getParamsKey(), payloadEncryptString);
        } catch (Exception e) {
            // On any Exception, such as a missing class, a failed cast or an error thrown during
            // decryption, the input comes back unchanged, so callers may receive text that is
            // still encrypted.
            return payloadEncryptString;
        }
    }

}
