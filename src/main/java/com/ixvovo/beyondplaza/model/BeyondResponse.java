/*
 * A generic relay payload wrapper. Unlike BaseBeyondResponse, the payload sits in a typed data
 * field, and every field has a setter, so a response can also be built in code.
 */
package com.ixvovo.beyondplaza.model;

/**
 * A decrypted relay payload: its result code, message and data.
 */
public class BeyondResponse<T> {

    private String code;
    private String message;
    private T data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
