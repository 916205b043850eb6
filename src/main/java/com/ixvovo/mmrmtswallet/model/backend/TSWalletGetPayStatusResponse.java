/*
 * Decodes the payment-status reply: a non-empty encrypted payload is decrypted and parsed by Gson
 * into Payload, and an empty one gives null.
 */
package com.ixvovo.mmrmtswallet.model.backend;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.ixvovo.mmrmbase.model.BaseRelayResponse;

public class TSWalletGetPayStatusResponse extends BaseRelayResponse<TSWalletGetPayStatusResponse.Payload> {

    @Override
    public Payload getPayload() {
        String encryptData = getResults().getPayload();
        if (!TextUtils.isEmpty(encryptData)) {
            String decryptData = decrypt(encryptData);
            return new Gson().fromJson(decryptData, Payload.class);
        } else {
            return null;
        }
    }

    public static class Payload extends TSWalletBasePayload {

        private PayStatus pay_status;

        public PayStatus getPay_status() {
            // Unlike the other payload getters here, this returns null when the field is absent.
            return pay_status;
        }
    }

}
