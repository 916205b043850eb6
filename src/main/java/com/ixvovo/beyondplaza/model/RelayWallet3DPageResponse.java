/*
 * Maps the decrypted relay payload to a BeyondResponse holding a WalletCard3DPageResponse. The
 * string is parsed as a BaseBeyondResponse for its code, and on success the same string is parsed
 * as the page object by getResponseData. Here only no object or an exact "0000" counts as success.
 */
package com.ixvovo.beyondplaza.model;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.ixvovo.mmrmfunctionapi.model.encryptrelay.BaseEncryptRelayResponse;

public class RelayWallet3DPageResponse extends BaseEncryptRelayResponse<BeyondResponse<WalletCard3DPageResponse>> {

    @Override
    public BeyondResponse<WalletCard3DPageResponse> getPayload() {
        BeyondResponse<WalletCard3DPageResponse> response = new BeyondResponse<>();
        try {
            BaseBeyondResponse baseBeyondResponse = new Gson().fromJson(getDecryptedPayloadString(), BaseBeyondResponse.class);
            // There is no empty check on the code, so {"code":""} takes the else branch and is
            // returned with code "" and no data.
            if (baseBeyondResponse == null || TextUtils.equals(baseBeyondResponse.getCode(), "0000")) {
                response.setCode("0000");
                response.setData(getResponseData());
            } else {
                response.setCode(baseBeyondResponse.getCode());
                response.setMessage(baseBeyondResponse.getMessage());
            }
        } catch (Exception e) {
            // When the code parse throws, the result is still "0000", with data from
            // getResponseData.
            response.setCode("0000");
            response.setData(getResponseData());
        }
        return response;
    }

    public WalletCard3DPageResponse getResponseData() {
        try {
            return new Gson().fromJson(getDecryptedPayloadString(), WalletCard3DPageResponse.class);
        } catch (Exception e) {
            // A parse error yields an empty page object; a null from Gson on an empty string is
            // returned as is.
            return new WalletCard3DPageResponse();
        }
    }
}
