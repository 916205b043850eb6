/*
 * Holds one coupon entry, its ticket summary and its use count, with getters that return a new
 * empty summary or an empty string instead of null.
 */
package com.ixvovo.beyondplaza.model;

/**
 * 優惠券個別優惠券內容
 */

public class CouponCodeData {
    private TicketSummary summary; //優惠卷內容
    private String useQty; //使用次數

    public TicketSummary getSummary() {
        return summary == null ? new TicketSummary() : summary;
    }

    public String getUseQty() {
        return useQty == null ? "" : useQty;
    }

    public void setSummary(TicketSummary summary) {
        this.summary = summary;
    }

    public void setUseQty(String useQty) {
        this.useQty = useQty;
    }
}
