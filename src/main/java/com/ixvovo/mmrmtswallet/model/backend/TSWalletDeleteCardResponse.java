/*
 * Decrypts the reply's payload string with the inherited decrypt and parses it with Gson into a
 * Payload that holds only rcrm. An empty or null payload returns null, so callers must check for
 * null.
 */
package com.ixvovo.mmrmtswallet.model.backend;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.ixvovo.mmrmbase.model.BaseRelayResponse;

public class TSWalletDeleteCardResponse extends BaseRelayResponse<TSWalletDeleteCardResponse.Payload> {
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
    }
}
