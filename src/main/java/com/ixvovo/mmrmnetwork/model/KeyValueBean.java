/*
 * Mutable pair of strings; the empty constructor plus setters let callers such as the point
 * adapter fill it step by step, while the two-argument constructor sets both at once.
 */
package com.ixvovo.mmrmnetwork.model;

/**
 * A key and its value, as the server sends meta rows.
 */
public class KeyValueBean {

    private String key;
    private String value;

    public KeyValueBean() {
    }

    public KeyValueBean(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
