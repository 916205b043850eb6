/*
 * Holds a trade payload: the bank response, the payment amount and the trade number.
 * getPayment_trade_no turns null into an empty string. getBank_response_info can still return
 * null, and payment_amount reads 0 until it is set.
 */
package com.ixvovo.mmrmpayment.model.backend;

public class TradePayloadInfo {

    private BankResponseInfo bank_response_info;
    private int payment_amount;
    private String payment_trade_no;

    public BankResponseInfo getBank_response_info() {
        return bank_response_info;
    }

    public int getPayment_amount() {
        return payment_amount;
    }

    public String getPayment_trade_no() {
        return payment_trade_no == null ? "" : payment_trade_no;
    }

    public void setBank_response_info(BankResponseInfo bank_response_info) {
        this.bank_response_info = bank_response_info;
    }

    public void setPayment_amount(int payment_amount) {
        this.payment_amount = payment_amount;
    }

    public void setPayment_trade_no(String payment_trade_no) {
        this.payment_trade_no = payment_trade_no;
    }
}
