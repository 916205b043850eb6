/*
 * Plain holder for a payment's number, tool and trade number, filled through setters after the
 * no-argument constructor. Each getter turns a null field into an empty string, so callers can
 * read values without null checks.
 */
package com.ixvovo.mmrmpayment.model.backend;

public class PaymentTradeInfo {

    private String payment_no;
    private String payment_tool;
    private String payment_trade_no;

    public PaymentTradeInfo() {

    }

    public String getPayment_no() {
        return payment_no == null ? "" : payment_no;
    }

    public String getPayment_tool() {
        return payment_tool == null ? "" : payment_tool;
    }

    public String getPayment_trade_no() {
        return payment_trade_no == null ? "" : payment_trade_no;
    }

    public void setPayment_no(String payment_no) {
        this.payment_no = payment_no;
    }

    public void setPayment_tool(String payment_tool) {
        this.payment_tool = payment_tool;
    }

    public void setPayment_trade_no(String payment_trade_no) {
        this.payment_trade_no = payment_trade_no;
    }
}
