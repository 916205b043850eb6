/*
 * Turns the decrypted relay payload into a BeyondResponse holding an AppendInvoiceBean. getPayload
 * first reads the string as a BaseBeyondResponse to get the code. If that parse gives no object,
 * an empty code or "0000", getResponseData reads the same string again as the bean, so the bean's
 * fields and the code sit in one JSON object. Any other code is passed on with its message and no
 * data.
 */
package com.ixvovo.beyondplaza.model;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.ixvovo.mmrmfunctionapi.model.encryptrelay.BaseEncryptRelayResponse;

public class RelayAppendInvoiceResponse extends BaseEncryptRelayResponse<BeyondResponse<AppendInvoiceBean>> {

    @Override
    public BeyondResponse<AppendInvoiceBean> getPayload() {
        BeyondResponse<AppendInvoiceBean> response = new BeyondResponse<>();
        try {
            BaseBeyondResponse baseBeyondResponse = new Gson().fromJson(getDecryptedPayloadString(), BaseBeyondResponse.class);
            // Gson returns null for an empty decrypted string, so an empty payload also takes this
            // branch and is reported as "0000".
            if (baseBeyondResponse == null || TextUtils.isEmpty(baseBeyondResponse.getCode()) || TextUtils.equals(baseBeyondResponse.getCode(), "0000")) {
                response.setCode("0000");
                response.setData(getResponseData());
            } else {
                response.setCode(baseBeyondResponse.getCode());
                response.setMessage(baseBeyondResponse.getMessage());
            }
        } catch (Exception e) {
            // A payload the code parse rejects still gets "0000"; the bean comes from a second
            // parse of the same string.
            response.setCode("0000");
            response.setData(getResponseData());
        }
        return response;
    }

    public AppendInvoiceBean getResponseData() {
        try {
            return new Gson().fromJson(getDecryptedPayloadString(), AppendInvoiceBean.class);
        } catch (Exception e) {
            // An unreadable payload gives no bean, so the append is reported as failed, not as a
            // success with no code and no points.
            return null;
        }
    }
}
