/*
 * Code and value pair for one extra column in an order update, with setters only; null is stored
 * as given.
 */
package com.ixvovo.mmrmshopapi.model.myorder;

/**
 * One extra column (code and value) of an order update.
 */
public class UpdateOrderExtraColumnsOrderExtraColumnBean {

    private String code;
    private String value;

    public void setCode(String code) {
        this.code = code;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
