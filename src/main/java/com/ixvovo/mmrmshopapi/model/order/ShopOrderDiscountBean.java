/*
 * Holds an order discount as an amount string and a context string; both getters return "" instead
 * of null, and the setters assign values as given.
 */
package com.ixvovo.mmrmshopapi.model.order;

public class ShopOrderDiscountBean {

    private String amount = null;
    private String context = null;

    public String getAmount() { return (amount == null) ? "" : amount; }
    public String getContext() { return (context == null) ? "" : context; }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setContext(String context) {
        this.context = context;
    }

}
