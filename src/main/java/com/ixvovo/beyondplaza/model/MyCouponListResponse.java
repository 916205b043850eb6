/*
 * Reply with the member's coupon summaries. getPayload decrypts the relay payload string and uses
 * Gson to turn it into Payload.
 */
package com.ixvovo.beyondplaza.model;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixvovo.mmrmbase.model.BaseRelayResponse;

import java.util.ArrayList;
import java.util.List;

public class MyCouponListResponse extends BaseRelayResponse<MyCouponListResponse.Payload> {

    @Override
    public Payload getPayload() {
        String payload = getResults().getPayload();
        // A null or empty payload string skips decryption and returns null.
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
            // When the list is absent a new empty list is returned, so loops need no null check,
            // but that list is not saved back into the field.
            return ticket_summary == null ? new ArrayList<>() : ticket_summary;
        }

    }

}
