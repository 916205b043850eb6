/*
 * Carries a store's current status, id, busy extra time and two lists of ShopTimePeriod, one for
 * opening hours and one for available times. Null strings read as empty and null lists read as new
 * empty lists, so callers can iterate without null checks.
 */
package com.ixvovo.mmrmshopapi.model.shop;

import java.util.ArrayList;
import java.util.List;

public class ShopStoreInformationBean {

    private List<ShopTimePeriod> available_time_period;
    private int busy_extra_time;
    private String current_status;
    private List<ShopTimePeriod> opening_time_period;
    private int store_id;

    /**
     * When the field is null, a fresh empty list is returned on each call, so changes to it are
     * lost until setAvailable_time_period stores a list.
     */
    public List<ShopTimePeriod> getAvailable_time_period() {
        return available_time_period == null ? new ArrayList<ShopTimePeriod>() : available_time_period;
    }

    public int getBusy_extra_time() {
        return busy_extra_time;
    }

    public String getCurrent_status() {
        return current_status == null ? "" : current_status;
    }

    public List<ShopTimePeriod> getOpening_time_period() {
        return opening_time_period == null ? new ArrayList<ShopTimePeriod>() : opening_time_period;
    }

    public int getStore_id() {
        return store_id;
    }

    public void setAvailable_time_period(List<ShopTimePeriod> available_time_period) {
        this.available_time_period = available_time_period;
    }

    public void setBusy_extra_time(int busy_extra_time) {
        this.busy_extra_time = busy_extra_time;
    }

    public void setCurrent_status(String current_status) {
        this.current_status = current_status;
    }

    public void setOpening_time_period(List<ShopTimePeriod> opening_time_period) {
        this.opening_time_period = opening_time_period;
    }

    public void setStore_id(int store_id) {
        this.store_id = store_id;
    }
}
