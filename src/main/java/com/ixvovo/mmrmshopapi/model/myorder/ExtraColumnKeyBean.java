/*
 * The key of an order's extra column, with getters only: its code and display name, each read as
 * an empty string when absent.
 */
package com.ixvovo.mmrmshopapi.model.myorder;

/**
 * Key (code and display name) of an order extra column.
 */
public class ExtraColumnKeyBean {

    private String code;
    private String name;

    public String getCode() {
        return code == null ? "" : code;
    }

    public String getName() {
        return name == null ? "" : name;
    }
}
