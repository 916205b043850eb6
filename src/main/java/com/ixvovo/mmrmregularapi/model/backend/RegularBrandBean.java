/*
 * Holds a brand id and name read from the backend, and the name getter turns null into an empty
 * string.
 */
package com.ixvovo.mmrmregularapi.model.backend;

/**
 * Brand of a regular store.
 */
public class RegularBrandBean {

    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name == null ? "" : name;
    }
}
