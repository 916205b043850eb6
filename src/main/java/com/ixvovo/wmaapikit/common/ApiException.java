/*
 * An unchecked exception that passes the server's message to RuntimeException and keeps the result
 * code, which getCode returns unchanged.
 */
package com.ixvovo.wmaapikit.common;

/**
 * A response whose result code is not a success: carries the server's code (rc) and message (rm).
 */
public class ApiException extends RuntimeException {

    private final String code;

    public ApiException(String code, String message) {
        super(message);
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
