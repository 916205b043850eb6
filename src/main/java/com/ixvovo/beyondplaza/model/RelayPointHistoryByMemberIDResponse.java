/*
 * Builds a BeyondResponse carrying a list of PointHistoryByMemberIDBean from the decrypted relay
 * payload. The payload is logged, then parsed as a BaseBeyondResponse object to get the code. On
 * success (no object, an empty code or "0000") getResponseData parses the same string as a JSON
 * list. Other codes pass on their message with no data. The list returned by getResponseData is
 * never null.
 */
package com.ixvovo.beyondplaza.model;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.ixvovo.mmrmfunctionapi.model.encryptrelay.BaseEncryptRelayResponse;

import java.util.ArrayList;
import java.util.List;

public class RelayPointHistoryByMemberIDResponse extends BaseEncryptRelayResponse<BeyondResponse<List<PointHistoryByMemberIDBean>>> {

    @Override
    public BeyondResponse<List<PointHistoryByMemberIDBean>> getPayload() {
        // Logs the whole decrypted payload at debug level through Timber before any parsing, by a
        // separate call to getDecryptedPayloadString.
        timber.log.Timber.d(getDecryptedPayloadString());
        BeyondResponse<List<PointHistoryByMemberIDBean>> response = new BeyondResponse<>();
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
            // A top-level JSON array cannot be read as the envelope object and throws, so history
            // lists arrive through this catch path with code "0000".
            response.setCode("0000");
            response.setData(getResponseData());
        }
        return response;
    }

    public List<PointHistoryByMemberIDBean> getResponseData() {
        try {
            List<PointHistoryByMemberIDBean> data = new Gson()
                    .fromJson(getDecryptedPayloadString(), new com.google.gson.reflect.TypeToken<List<PointHistoryByMemberIDBean>>() {
                    }.getType());
            // Gson gives null for an empty string; that case and parse errors below both become an
            // empty list.
            return data == null  ? new ArrayList<>() :  data;
        } catch (Exception e) {
            return new ArrayList<>();
        }
    }

}
