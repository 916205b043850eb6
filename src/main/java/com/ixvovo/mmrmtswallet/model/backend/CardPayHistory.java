/*
 * Record of one card payment: amount and discount as ints, plus card number, bank, store and
 * date-time as strings. The date-time stays a raw string and is not parsed here. Unset ints read
 * as 0, and string getters turn null into "".
 */
package com.ixvovo.mmrmtswallet.model.backend;

public class CardPayHistory {
    private int amount;
    private String card_number;
    private int discount;
    private String transaction_bank;
    private String transaction_datetime;
    private String transaction_store;

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public String getCard_number() {
        return card_number == null ? "" : card_number;
    }

    public void setCard_number(String card_number) {
        this.card_number = card_number;
    }

    public int getDiscount() {
        return discount;
    }

    public void setDiscount(int discount) {
        this.discount = discount;
    }

    public String getTransaction_bank() {
        return transaction_bank == null ? "" : transaction_bank;
    }

    public void setTransaction_bank(String transaction_bank) {
        this.transaction_bank = transaction_bank;
    }

    public String getTransaction_datetime() {
        return transaction_datetime == null ? "" : transaction_datetime;
    }

    public void setTransaction_datetime(String transaction_datetime) {
        this.transaction_datetime = transaction_datetime;
    }

    public String getTransaction_store() {
        return transaction_store == null ? "" : transaction_store;
    }

    public void setTransaction_store(String transaction_store) {
        this.transaction_store = transaction_store;
    }
}
