/*
 * Reply listing ticket summaries. getPayload decrypts the relay payload string and Gson parses it
 * into Payload.
 */
package com.ixvovo.beyondplaza.model;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixvovo.mmrmbase.model.BaseRelayResponse;

import java.util.ArrayList;
import java.util.List;

public class MyCouponCodeDataResponse extends BaseRelayResponse<MyCouponCodeDataResponse.Payload> {

    @Override
    public Payload getPayload() {
        String payload = getResults().getPayload();
        // A null or empty payload string returns null, not an empty Payload.
        if (!TextUtils.isEmpty(payload)) {
            payload = decrypt(payload);
            return new Gson().fromJson(payload, new TypeToken<Payload>() {
            }.getType());
        }

        return null;
    }

    public static class Payload {

        private List<TicketSummary> ticket_summary;

        public List<TicketSummary> getTicket_summary() {
            // A missing list becomes a new empty list, so callers can iterate without a null
            // check, but items added to that list are not stored.
            return ticket_summary == null ? new ArrayList<>() : ticket_summary;
        }

    }

}
