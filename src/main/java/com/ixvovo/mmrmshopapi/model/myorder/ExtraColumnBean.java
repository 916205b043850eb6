/*
 * A key/value pair for an order's extra column. When a field is missing, getKey returns a new
 * empty ExtraColumnKeyBean and getValue returns an empty string.
 */
package com.ixvovo.mmrmshopapi.model.myorder;

public class ExtraColumnBean {

    private ExtraColumnKeyBean key;
    private String value;

    public ExtraColumnKeyBean getKey() {
        return key == null ? new ExtraColumnKeyBean() : key;
    }

    public String getValue() {
        return value == null ? "" : value;
    }

    public void setKey(ExtraColumnKeyBean key) {
        this.key = key;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
