/*
 * Base of the relay response beans. It has getters only, so code and message are read here but
 * never set.
 */
package com.ixvovo.beyondplaza.model;

/**
 * The result code and message that every decrypted relay payload carries; "0000" is success.
 */
public class BaseBeyondResponse {

    private String code;
    private String message;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
