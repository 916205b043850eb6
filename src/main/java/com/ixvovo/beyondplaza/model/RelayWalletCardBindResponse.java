/*
 * Builds a BeyondResponse holding a WalletCardBindResponse from the decrypted relay payload. The
 * string is parsed as a BaseBeyondResponse for its code. When that gives no object or exactly
 * "0000", getResponseData parses the same string as the bind result. Other codes, empty ones
 * included, are copied with their message.
 */
package com.ixvovo.beyondplaza.model;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.ixvovo.mmrmfunctionapi.model.encryptrelay.BaseEncryptRelayResponse;

public class RelayWalletCardBindResponse extends BaseEncryptRelayResponse<BeyondResponse<WalletCardBindResponse>> {

    @Override
    public BeyondResponse<WalletCardBindResponse> getPayload() {
        BeyondResponse<WalletCardBindResponse> response = new BeyondResponse<>();
        try {
            BaseBeyondResponse baseBeyondResponse = new Gson().fromJson(getDecryptedPayloadString(), BaseBeyondResponse.class);
            // Example: {"code":"0000"} succeeds, while {"code":""} and {"code":"E1"} both go to
            // the else branch and keep their own code.
            if (baseBeyondResponse == null || TextUtils.equals(baseBeyondResponse.getCode(), "0000")) {
                response.setCode("0000");
                response.setData(getResponseData());
            } else {
                response.setCode(baseBeyondResponse.getCode());
                response.setMessage(baseBeyondResponse.getMessage());
            }
        } catch (Exception e) {
            // A failed code parse is reported as "0000", with data parsed again.
            response.setCode("0000");
            response.setData(getResponseData());
        }
        return response;
    }

    public WalletCardBindResponse getResponseData() {
        try {
            return new Gson().fromJson(getDecryptedPayloadString(), WalletCardBindResponse.class);
        } catch (Exception e) {
            // Parse errors give a new empty object rather than null.
            return new WalletCardBindResponse();
        }
    }
}
