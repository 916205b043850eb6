/*
 * Builds a BeyondResponse with a PointByMemberIDBean from the decrypted relay payload. The code is
 * read by parsing the string as a BaseBeyondResponse. No object, an empty code or "0000" means
 * success, and getResponseData then parses the same string as the bean. Any other code keeps its
 * message and no data. getResponseData never returns null.
 */
package com.ixvovo.beyondplaza.model;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.ixvovo.mmrmfunctionapi.model.encryptrelay.BaseEncryptRelayResponse;

public class RelayPointByMemberIDResponse extends BaseEncryptRelayResponse<BeyondResponse<PointByMemberIDBean>> {

    @Override
    public BeyondResponse<PointByMemberIDBean> getPayload() {
        BeyondResponse<PointByMemberIDBean> response = new BeyondResponse<>();
        try {
            BaseBeyondResponse baseBeyondResponse = new Gson().fromJson(getDecryptedPayloadString(), BaseBeyondResponse.class);
            // The same JSON object carries both the code and the bean's fields, which is why one
            // string is parsed twice.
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
            // Data is filled even on this path; if the bean parse fails as well, a fresh empty
            // bean is used.
            response.setData(getResponseData());
        }
        return response;
    }

    public PointByMemberIDBean getResponseData() {
        try {
            PointByMemberIDBean data = new Gson().fromJson(getDecryptedPayloadString(), PointByMemberIDBean.class);
            // A null from Gson, such as for an empty string, and a parse error both become a new
            // empty bean.
            return data == null ? new PointByMemberIDBean() :data;
        } catch (Exception e) {
            return new PointByMemberIDBean();
        }
    }

}
