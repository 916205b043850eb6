/*
 * Holder for one subscription's id, auto-renew flag, and start and end date-times. The date-times
 * are kept as strings and read as empty strings when absent.
 */
package com.ixvovo.mmrmsubscriptionapi.model.subscription;

public class SubscriptionInfoBean {

    /**
     * Defaults to 0 when never set.
     */
    private int id;
    private boolean is_auto_renew; //	是否續訂
    /**
     * Both date-times are plain strings, so any date comparison or arithmetic needs parsing by the
     * caller; an empty string from the getter means null was stored.
     */
    private String subscribe_end_datetime; //	訂閱到期日
    private String subscribe_start_datetime; //	訂閱起始日

    public int getId() {
        return id;
    }

    public String getSubscribe_end_datetime() {
        return subscribe_end_datetime == null ? "" : subscribe_end_datetime;
    }

    public String getSubscribe_start_datetime() {
        return subscribe_start_datetime == null ? "" : subscribe_start_datetime;
    }

    public boolean isIs_auto_renew() {
        return is_auto_renew;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIs_auto_renew(boolean is_auto_renew) {
        this.is_auto_renew = is_auto_renew;
    }

    public void setSubscribe_end_datetime(String subscribe_end_datetime) {
        this.subscribe_end_datetime = subscribe_end_datetime;
    }

    public void setSubscribe_start_datetime(String subscribe_start_datetime) {
        this.subscribe_start_datetime = subscribe_start_datetime;
    }
}
