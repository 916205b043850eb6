/*
 * Models a bank's reply to a trade: its type, status, number, time and free context text, all kept
 * as strings. Each getter turns null into an empty string, so an absent field reads as "" and not
 * as any of the TRADE_ constants.
 */
package com.ixvovo.mmrmpayment.model.backend;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class BankResponseInfo {

    /**
     * This is a source-retention marker with no members. The compiler drops it, so it documents
     * the allowed trade types but checks nothing at run time.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface TradeType {
    }

    /**
     * These are the values expected in trade_type; setTrade_type is the member tagged with
     * TradeType.
     */
    public static final String TRADE_TYPE_PAY = "pay";
    public static final String TRADE_TYPE_REFUND = "refund";
    public static final String TRADE_TYPE_OTHERS = "others";

    @Retention(RetentionPolicy.SOURCE)
    public @interface TradeStatus {
    }

    /**
     * These are the values expected in trade_status; no setter checks against them.
     */
    public static final String TRADE_STATUS_SUCCESS = "success";
    public static final String TRADE_STATUS_FAIL = "fail";

    private String context;
    private String trade_datetime;
    private String trade_no;
    private String trade_status;
    private String trade_type;

    public String getContext() {
        return context == null ? "" : context;
    }

    public String getTrade_datetime() {
        return trade_datetime == null ? "" : trade_datetime;
    }

    public String getTrade_no() {
        return trade_no == null ? "" : trade_no;
    }

    public String getTrade_status() {
        return trade_status == null ? "" : trade_status;
    }

    public String getTrade_type() {
        return trade_type == null ? "" : trade_type;
    }

    public void setContext(String context) {
        this.context = context;
    }

    public void setTrade_datetime(String trade_datetime) {
        this.trade_datetime = trade_datetime;
    }

    public void setTrade_no(String trade_no) {
        this.trade_no = trade_no;
    }

    public void setTrade_status(String trade_status) {
        this.trade_status = trade_status;
    }

    public void setTrade_type(@TradeType String trade_type) {
        this.trade_type = trade_type;
    }
}
