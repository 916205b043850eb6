/*
 * Decodes the payment-history reply: a non-empty encrypted payload is decrypted and parsed by Gson
 * into Payload, and an empty one gives null.
 */
package com.ixvovo.mmrmtswallet.model.backend;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.ixvovo.mmrmbase.model.BaseRelayResponse;

import java.util.ArrayList;
import java.util.List;

public class TSWalletGetCardPayHistoryResponse extends BaseRelayResponse<TSWalletGetCardPayHistoryResponse.Payload> {

    @Override
    public TSWalletGetCardPayHistoryResponse.Payload getPayload() {
        String encryptData = getResults().getPayload();
        if (!TextUtils.isEmpty(encryptData)) {
            String decryptData = decrypt(encryptData);
            return new Gson().fromJson(decryptData, TSWalletGetCardPayHistoryResponse.Payload.class);
        } else {
            return null;
        }
    }

    public static class Payload extends TSWalletBasePayload {

        private List<CardPayHistory> card_pay_history;

        public List<CardPayHistory> getCard_pay_history() {
            // A missing list gives a new empty ArrayList, so adding to the returned list only
            // changes the payload when the server sent a list.
            return card_pay_history == null ? new ArrayList<>() : card_pay_history;
        }
    }

}
