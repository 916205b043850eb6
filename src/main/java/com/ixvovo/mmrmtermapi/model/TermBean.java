/*
 * Holds one term's id, title, content and version. There are no setters, so whatever builds the
 * object fills the fields, and the string getters can return null.
 */
package com.ixvovo.mmrmtermapi.model;

/**
 * One term (terms of use, privacy, ...) as the server sends it.
 */
public class TermBean {

    private int id;
    private String title;
    private String content;
    private String version;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getVersion() {
        return version;
    }
}
