/*
 * Extends AlertMessage with an api-failure flag and a code. The constructor sets only the message,
 * so the title stays null until setTitle is called.
 */
package com.ixvovo.mmrmbase.model.local;

/**
 * An alert for a failed request: whether it failed on the network, the response code and the
 * message.
 */
public class RequestErrorMessage extends AlertMessage {

    private final boolean apiFailure;
    private final String code;

    public RequestErrorMessage(boolean apiFailure, String code, String message) {
        this.apiFailure = apiFailure;
        this.code = code;
        setMessage(message);
    }

    public boolean isApiFailure() {
        return apiFailure;
    }
}
