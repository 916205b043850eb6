/*
 * Payment result holding a status code and message; the message getter returns "" for null.
 */
package com.ixvovo.mmrmtswallet.model.backend;

public class PayStatus {
    /**
     * Compare these with getStatus_code; an unset code stays 0 and matches none of them.
     */
    public static final int STATUS_SUCCESS = 1;
    public static final int STATUS_FAILURE = 2;
    public static final int STATUS_TIMEOUT = 3;

    private int status_code;
    private String status_message;

    public int getStatus_code() {
        return status_code;
    }

    public void setStatus_code(int status_code) {
        this.status_code = status_code;
    }

    public String getStatus_message() {
        return status_message == null ? "" : status_message;
    }

    public void setStatus_message(String status_message) {
        this.status_message = status_message;
    }
}
