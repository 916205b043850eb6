/*
 * Maps the decrypted relay payload to a BeyondResponse holding a WalletCardQrCodeResponse. The
 * code comes from parsing the string as a BaseBeyondResponse. No object or an exact "0000" makes
 * getResponseData parse the same string as the QR code result. Any other code, including an empty
 * one, is copied with its message and leaves data unset.
 */
package com.ixvovo.beyondplaza.model;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.ixvovo.mmrmfunctionapi.model.encryptrelay.BaseEncryptRelayResponse;

public class RelayWalletCardQrCodeResponse extends BaseEncryptRelayResponse<BeyondResponse<WalletCardQrCodeResponse>> {

    @Override
    public BeyondResponse<WalletCardQrCodeResponse> getPayload() {
        BeyondResponse<WalletCardQrCodeResponse> response = new BeyondResponse<>();
        try {
            BaseBeyondResponse baseBeyondResponse = new Gson().fromJson(getDecryptedPayloadString(), BaseBeyondResponse.class);
            // The QR fields and the code share one JSON object, so the string is parsed twice,
            // once for each type.
            if (baseBeyondResponse == null || TextUtils.equals(baseBeyondResponse.getCode(), "0000")) {
                response.setCode("0000");
                response.setData(getResponseData());
            } else {
                response.setCode(baseBeyondResponse.getCode());
                response.setMessage(baseBeyondResponse.getMessage());
            }
        } catch (Exception e) {
            // An unreadable payload is no success: its empty code is reported as a failure,
            // not handed on as "0000" with an empty bean.
            response.setCode("");
            // Even here data is filled, from a second parse that falls back to an empty object.
            response.setData(getResponseData());
        }
        return response;
    }

    public WalletCardQrCodeResponse getResponseData() {
        try {
            return new Gson().fromJson(getDecryptedPayloadString(), WalletCardQrCodeResponse.class);
        } catch (Exception e) {
            // Parse errors give a new empty object; a null from Gson on an empty string is
            // returned unchanged.
            return new WalletCardQrCodeResponse();
        }
    }
}
