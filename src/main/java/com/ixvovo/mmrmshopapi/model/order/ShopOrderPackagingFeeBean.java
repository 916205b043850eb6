/*
 * Holds an order's packaging fee as an int, which is 0 when absent, and the fee rule's name, which
 * is "" when absent.
 */
package com.ixvovo.mmrmshopapi.model.order;

public class ShopOrderPackagingFeeBean {

    private int fee = 0;
    private String rule_name = null;

    public int getFee() { return fee; }
    public String getRule_name() { return (rule_name == null) ? "" : rule_name; }

    public void setFee(int fee) {
        this.fee = fee;
    }

    public void setRule_name(String ruleName) {
        this.rule_name = ruleName;
    }

}
