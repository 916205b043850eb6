/*
 * One product line of a regular bundle, with getters only: name and code read as "" when absent,
 * and quantity and price read as 0 when missing.
 */
package com.ixvovo.mmrmregularapi.model.backend;

/**
 * A product of a regular bundle.
 */
public class RegularProductBean {

    private String name;
    private String code;
    private int quantity;
    private int price;

    public String getName() {
        return name == null ? "" : name;
    }

    public String getCode() {
        return code == null ? "" : code;
    }

    public int getQuantity() {
        return quantity;
    }

    public int getPrice() {
        return price;
    }
}
