/*
 * Reply listing ticket history entries. getPayload decrypts the relay payload string and Gson
 * parses it into Payload.
 */
package com.ixvovo.beyondplaza.model;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixvovo.mmrmbase.model.BaseRelayResponse;

import java.util.ArrayList;
import java.util.List;

public class MyCouponHistoryResponse extends BaseRelayResponse<MyCouponHistoryResponse.Payload> {

    @Override
    public Payload getPayload() {
        String payload = getResults().getPayload();
        // Only a non-empty payload is decrypted and parsed; a null or empty one returns null.
        if (!TextUtils.isEmpty(payload)) {
            payload = decrypt(payload);
            return new Gson().fromJson(payload, new TypeToken<Payload>() {
            }.getType());
        }

        return null;
    }

    public static class Payload {

        private List<TicketHistory> ticket_history;

        public List<TicketHistory> getTicket_history() {
            // An absent history list becomes a fresh empty list, so callers can iterate it, but
            // additions to it are not kept.
            return ticket_history == null ? new ArrayList<>() : ticket_history;
        }

    }

}
