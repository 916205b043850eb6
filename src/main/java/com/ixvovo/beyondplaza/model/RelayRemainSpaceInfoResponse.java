/*
 * Maps the decrypted relay payload to a BeyondResponse holding a RemainSpaceInfoBean. The string
 * is first parsed as a BaseBeyondResponse for its code. When that gives no object, an empty code
 * or "0000", getResponseData parses the same string into the bean, whose car and motor counts
 * share the JSON object with the code. Other codes are copied with their message.
 */
package com.ixvovo.beyondplaza.model;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.ixvovo.mmrmfunctionapi.model.encryptrelay.BaseEncryptRelayResponse;

public class RelayRemainSpaceInfoResponse extends BaseEncryptRelayResponse<BeyondResponse<RemainSpaceInfoBean>> {

    @Override
    public BeyondResponse<RemainSpaceInfoBean> getPayload() {
        BeyondResponse<RemainSpaceInfoBean> response = new BeyondResponse<>();
        try {
            BaseBeyondResponse baseBeyondResponse = new Gson().fromJson(getDecryptedPayloadString(), BaseBeyondResponse.class);
            // Example: {"code":"0000","car":3,"motor":5} gives code "0000" and a bean with car 3
            // and motor 5.
            if (baseBeyondResponse == null || TextUtils.isEmpty(baseBeyondResponse.getCode()) || TextUtils.equals(baseBeyondResponse.getCode(), "0000")) {
                response.setCode("0000");
                response.setData(getResponseData());
            } else {
                response.setCode(baseBeyondResponse.getCode());
                response.setMessage(baseBeyondResponse.getMessage());
            }
        } catch (Exception e) {
            // Any error in the code parse still yields "0000", with data from a second parse.
            response.setCode("0000");
            response.setData(getResponseData());
        }
        return response;
    }

    public RemainSpaceInfoBean getResponseData() {
        try {
            return new Gson().fromJson(getDecryptedPayloadString(), RemainSpaceInfoBean.class);
        } catch (Exception e) {
            // An unreadable payload gives no bean, so the free spaces are not shown as 0.
            return null;
        }
    }
}
