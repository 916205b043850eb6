/*
 * Holds an entry's title, price, quantity and total, all as strings and read-only. Unlike
 * SubscriptionTimePeriod, the getters pass a null value through unchanged.
 */
package com.ixvovo.mmrmtransactionapi.model.backend;

/**
 * One entry (item line) of a transaction's detail.
 */
public class TransactionEntryBean {
    private String title;
    private String price;
    private String quantity;
    private String total;

    public String getTitle() {
        return title;
    }

    public String getPrice() {
        return price;
    }

    public String getQuantity() {
        return quantity;
    }

    public String getTotal() {
        return total;
    }
}
