/*
 * Holds the begin and end time strings of a period. Both getters turn a missing value into an
 * empty string, so callers never receive null.
 */
package com.ixvovo.mmrmsubscriptionapi.model.subscription;

/**
 * A time period of a subscription privilege.
 */
public class SubscriptionTimePeriod {

    private String begin_time;
    private String end_time;

    public String getBegin_time() {
        return begin_time == null ? "" : begin_time;
    }

    public String getEnd_time() {
        return end_time == null ? "" : end_time;
    }
}
