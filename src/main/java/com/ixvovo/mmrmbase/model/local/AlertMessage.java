/*
 * Holds the title and message of an alert as plain mutable fields; both stay null until their
 * setters run.
 */
package com.ixvovo.mmrmbase.model.local;

/**
 * A title and message for a one-shot alert posted by a view model.
 */
public class AlertMessage {

    private String title;
    private String message;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
