/*
 * Reply carrying a bundle key. getPayload decrypts the relay payload and parses it with Gson into
 * Payload, and an empty payload gives null.
 */
package com.ixvovo.beyondplaza.model;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixvovo.mmrmbase.model.BaseRelayResponse;

public class MyCouponCodeResponse extends BaseRelayResponse<MyCouponCodeResponse.Payload> {

    @Override
    public Payload getPayload() {
        String payload = getResults().getPayload();
        if (!TextUtils.isEmpty(payload)) {
            payload = decrypt(payload);
            return new Gson().fromJson(payload, new TypeToken<Payload>() {
            }.getType());
        }

        return null;
    }

    public static class Payload {

        private String bundle_key;

        public String getBundle_key() {
            // A null key becomes an empty string, so callers should test for emptiness rather than
            // for null.
            return bundle_key == null ? "" : bundle_key;
        }

    }

}
