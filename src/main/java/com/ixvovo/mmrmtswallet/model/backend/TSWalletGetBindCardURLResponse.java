/*
 * Decrypts the reply payload and parses it with Gson into a Payload holding rcrm and the bind-card
 * URL. It returns null when the payload string is empty or null.
 */
package com.ixvovo.mmrmtswallet.model.backend;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.ixvovo.mmrmbase.model.BaseRelayResponse;

public class TSWalletGetBindCardURLResponse extends BaseRelayResponse<TSWalletGetBindCardURLResponse.Payload> {
    @Override
    public Payload getPayload() {
        String payload = getResults().getPayload();
        if (!TextUtils.isEmpty(payload)) {
            String decrypted = decrypt(payload);
            return new Gson().fromJson(decrypted, Payload.class);
        } else {
            return null;
        }
    }

    public static class Payload extends TSWalletBasePayload {
        private String bind_card_url;

        /**
         * Returns "" when the reply had no URL, so callers should check for an empty string rather
         * than null.
         */
        public String getBind_card_url() {
            return bind_card_url == null ? "" : bind_card_url;
        }

        public void setBind_card_url(String bind_card_url) {
            this.bind_card_url = bind_card_url;
        }
    }
}
