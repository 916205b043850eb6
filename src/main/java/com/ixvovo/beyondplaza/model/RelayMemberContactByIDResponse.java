/*
 * Maps the decrypted relay payload to a BeyondResponse holding a MemberContactByIDBean. The string
 * is parsed once as a BaseBeyondResponse to read the code. When that gives no object, an empty
 * code or "0000", the same string is parsed again as the bean by getResponseData. Other codes are
 * copied with their message and leave data unset.
 */
package com.ixvovo.beyondplaza.model;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.ixvovo.mmrmfunctionapi.model.encryptrelay.BaseEncryptRelayResponse;

public class RelayMemberContactByIDResponse extends BaseEncryptRelayResponse<BeyondResponse<MemberContactByIDBean>> {

    @Override
    public BeyondResponse<MemberContactByIDBean> getPayload() {
        BeyondResponse<MemberContactByIDBean> response = new BeyondResponse<>();
        try {
            BaseBeyondResponse baseBeyondResponse = new Gson().fromJson(getDecryptedPayloadString(), BaseBeyondResponse.class);
            // Example: {"code":"0000"} and {} both count as success, while
            // {"code":"E1","message":"x"} gives code "E1", message "x" and null data.
            if (baseBeyondResponse == null || TextUtils.isEmpty(baseBeyondResponse.getCode()) || TextUtils.equals(baseBeyondResponse.getCode(), "0000")) {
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
            // Data is still filled here, and getResponseData falls back to an empty bean if the
            // second parse also fails.
            response.setData(getResponseData());
        }
        return response;
    }

    public MemberContactByIDBean getResponseData() {
        try {
            return new Gson().fromJson(getDecryptedPayloadString(), MemberContactByIDBean.class);
        } catch (Exception e) {
            // A parse error yields a default-constructed bean instead of null, but a null from
            // Gson on an empty string is returned unchanged.
            return new MemberContactByIDBean();
        }
    }
}
