/*
 * Builds a BeyondResponse carrying a list of CouponCodeNameBean from the decrypted relay payload.
 * The string is first parsed as a BaseBeyondResponse object to find the code. On success (no
 * object, an empty code or "0000"), getResponseData parses the same string as a JSON list. Any
 * other code is copied with its message and no data.
 */
package com.ixvovo.beyondplaza.model;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixvovo.mmrmfunctionapi.model.encryptrelay.BaseEncryptRelayResponse;

import java.util.ArrayList;
import java.util.List;

public class RelayCouponCodeNameResponse extends BaseEncryptRelayResponse<BeyondResponse<List<CouponCodeNameBean>>> {

    @Override
    public BeyondResponse<List<CouponCodeNameBean>> getPayload() {
        BeyondResponse<List<CouponCodeNameBean>> response = new BeyondResponse<>();
        try {
            BaseBeyondResponse baseBeyondResponse = new Gson().fromJson(getDecryptedPayloadString(), BaseBeyondResponse.class);
            if (baseBeyondResponse == null || TextUtils.isEmpty(baseBeyondResponse.getCode()) || TextUtils.equals(baseBeyondResponse.getCode(), "0000")) {
                response.setCode("0000");
                response.setData(getResponseData());
            } else {
                response.setCode(baseBeyondResponse.getCode());
                response.setMessage(baseBeyondResponse.getMessage());
            }
        } catch (Exception e) {
            // A top-level JSON array makes the object parse above throw a syntax error, so an
            // array payload reaches its data through this catch path, with code "0000".
            response.setCode("0000");
            response.setData(getResponseData());
        }
        return response;
    }

    public List<CouponCodeNameBean> getResponseData() {
        try {
            return new Gson().fromJson(getDecryptedPayloadString(), new TypeToken<List<CouponCodeNameBean>>() {
            }.getType());
        } catch (Exception e) {
            // A parse error gives an empty list rather than null. An empty string, for which Gson
            // returns null, is passed on as null.
            return new ArrayList<>();
        }
    }

}
