/*
 * Begin and end of one period as raw strings; nothing here parses or orders them, and a missing
 * end reads as an empty string.
 */
package com.ixvovo.mmrmshopapi.model.shop;

/**
 * One time period (available or opening hours) of a shop store.
 */
public class ShopTimePeriod {

    private String begin_time;
    private String end_time;

    public String getBegin_time() {
        return begin_time == null ? "" : begin_time;
    }

    public String getEnd_time() {
        return end_time == null ? "" : end_time;
    }
}
