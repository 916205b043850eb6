/*
 * Turns the relay reply for the card-list call into a typed Payload: the encrypted string in the
 * results is decrypted with the inherited decrypt and parsed by Gson, and the card list getter
 * never yields null.
 */
package com.ixvovo.mmrmtswallet.model.backend;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.ixvovo.mmrmbase.model.BaseRelayResponse;

import java.util.ArrayList;
import java.util.List;

public class TSWalletGetCardListResponse extends BaseRelayResponse<TSWalletGetCardListResponse.Payload> {

    @Override
    public TSWalletGetCardListResponse.Payload getPayload() {
        String encryptData = getResults().getPayload();
        // An empty or null encrypted string gives a null payload instead of a parse, so callers
        // must check for null.
        if (!TextUtils.isEmpty(encryptData)) {
            String decryptData = decrypt(encryptData);
            return new Gson().fromJson(decryptData, TSWalletGetCardListResponse.Payload.class);
        } else {
            return null;
        }
    }

    public static class Payload extends TSWalletBasePayload {

        private List<CardDataBean> card_data;

        public List<CardDataBean> getCard_data() {
            return card_data == null ? new ArrayList<>() : card_data;
        }
    }

}
