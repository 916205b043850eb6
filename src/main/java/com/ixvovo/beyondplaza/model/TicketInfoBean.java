package com.ixvovo.beyondplaza.model;

/**
 * Holds three string fields for ticket details, trade_amount among them, each read through a
 * getter that returns "" in place of null.
 */
public class TicketInfoBean {

    private String invoice_no;
    private String pos_description;
    private String trade_amount;

    public String getInvoice_no() {
        return invoice_no == null ? "" : invoice_no;
    }

    public String getPos_description() {
        return pos_description == null ? "" : pos_description;
    }

    /**
     * The amount stays a string; it is never parsed, so any number format is passed on unchanged.
     */
    public String getTrade_amount() {
        return trade_amount == null ? "" : trade_amount;
    }

    public void setInvoice_no(String invoice_no) {
        this.invoice_no = invoice_no;
    }

    public void setPos_description(String pos_description) {
        this.pos_description = pos_description;
    }

    public void setTrade_amount(String trade_amount) {
        this.trade_amount = trade_amount;
    }
}
