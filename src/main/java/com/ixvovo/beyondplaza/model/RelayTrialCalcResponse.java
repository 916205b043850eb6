/*
 * Turns the decrypted relay payload into a BeyondResponse holding a TrialCalcBean. It parses the
 * string once as a BaseBeyondResponse to get the code. If that gives no object, an empty code or
 * "0000", it parses the same string again as the bean. Any other code is copied with its message
 * and no data.
 */
package com.ixvovo.beyondplaza.model;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.ixvovo.mmrmfunctionapi.model.encryptrelay.BaseEncryptRelayResponse;

public class RelayTrialCalcResponse extends BaseEncryptRelayResponse<BeyondResponse<TrialCalcBean>> {

    @Override
    public BeyondResponse<TrialCalcBean> getPayload() {
        BeyondResponse<TrialCalcBean> response = new BeyondResponse<>();
        try {
            BaseBeyondResponse baseBeyondResponse = new Gson().fromJson(getDecryptedPayloadString(), BaseBeyondResponse.class);
            // An empty decrypted string makes Gson return null, so it is treated as success too.
            if (baseBeyondResponse == null || TextUtils.isEmpty(baseBeyondResponse.getCode()) || TextUtils.equals(baseBeyondResponse.getCode(), "0000")) {
                response.setCode("0000");
                response.setData(getResponseData());
            } else {
                response.setCode(baseBeyondResponse.getCode());
                response.setMessage(baseBeyondResponse.getMessage());
            }
        } catch (Exception e) {
            // A failed code parse still reports "0000"; the bean comes from getResponseData.
            response.setCode("0000");
            response.setData(getResponseData());
        }
        return response;
    }

    public TrialCalcBean getResponseData() {
        try {
            return new Gson().fromJson(getDecryptedPayloadString(), TrialCalcBean.class);
        } catch (Exception e) {
            // An unreadable payload gives no bean, so no fee of 0 is shown.
            return null;
        }
    }
}
