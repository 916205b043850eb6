/*
 * Read-only id and title pair with no setters or constructor.
 */
package com.ixvovo.mmrmnetwork.model;

/**
 * An id and its title.
 */
public class IdTitleBean {

    private int id;
    private String title;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
