/*
 * Decodes the relay reply for the payment-code call: a non-empty encrypted payload is decrypted
 * and parsed by Gson into Payload, and an empty one gives null. The emptiness check is redefined
 * on top of that result.
 */
package com.ixvovo.mmrmtswallet.model.backend;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.ixvovo.mmrmbase.model.BaseRelayResponse;
import com.ixvovo.mmrmbase.model.backend.tswallet.CardPayCode;

public class TSWalletGetCardPayCodeResponse extends BaseRelayResponse<TSWalletGetCardPayCodeResponse.Payload> {

    @Override
    public Payload getPayload() {
        String encryptData = getResults().getPayload();
        if (TextUtils.isEmpty(encryptData)) {
            return null;
        } else {
            String decryptData = decrypt(encryptData);
            return new Gson().fromJson(decryptData, Payload.class);
        }
    }

    @Override
    public boolean isPayloadEmpty() {
        // Each call decrypts and parses again, because getPayload keeps no cached result.
        return getPayload() == null;
    }

    public static class Payload extends TSWalletBasePayload {

        private CardPayCode card_pay_code;

        public CardPayCode getCard_pay_code() {
            // A missing code gives a fresh CardPayCode that is not stored back.
            return card_pay_code == null ? new CardPayCode() : card_pay_code;
        }
    }
}
