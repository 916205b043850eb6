/*
 * Carries one bundle product's name, code, quantity and subtotal. The string getters return an
 * empty string for null, and the int fields default to zero when absent.
 */
package com.ixvovo.mmrmregularapi.model.backend;

/**
 * One product of a regular bundle.
 */
public class RegularBundleInfoProductBean {

    private String name;
    private String code;
    private int quantity;
    private int subtotal;

    public String getName() {
        return name == null ? "" : name;
    }

    public String getCode() {
        return code == null ? "" : code;
    }

    public int getQuantity() {
        return quantity;
    }

    public int getSubtotal() {
        return subtotal;
    }
}
