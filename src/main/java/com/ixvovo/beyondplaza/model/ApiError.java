/*
 * Carries what a failed request reports: whether the API itself failed, a code and a message. The
 * getters turn a null code or message into an empty string.
 */
package com.ixvovo.beyondplaza.model;

import com.ixvovo.mmrmbase.model.local.RequestErrorMessage;

public class ApiError {
    private boolean isApiFailure;
    private String code;
    private String failureMsg;

    public ApiError(boolean isApiFailure, String code, String failureMsg) {
        this.isApiFailure = isApiFailure;
        this.code = code;
        this.failureMsg = failureMsg;
    }

    public boolean isApiFailure() {
        return isApiFailure;
    }

    public String getCode() {
        return code == null ? "" : code;
    }

    public String getFailureMsg() {
        return failureMsg == null ? "" : failureMsg;
    }

    /**
     * Builds from the getters rather than the fields, so a null code or message reaches
     * RequestErrorMessage as an empty string.
     */
    public RequestErrorMessage getRequestErrorMessage() {
        return new RequestErrorMessage(isApiFailure(), getCode(), getFailureMsg());
    }

    public void setApiFailure(boolean apiFailure) {
        isApiFailure = apiFailure;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setFailureMsg(String failureMsg) {
        this.failureMsg = failureMsg;
    }
}
