/*
 * Holds either data or an error, since each constructor sets one and nulls the other. isSuccess
 * checks only that the error is null, so a success can still carry null data.
 */
package com.ixvovo.beyondplaza.model;

public class ApiResult<T> {
    private T data;
    private ApiError apiError;

    public ApiResult(ApiError apiError) {
        this.apiError = apiError;
        this.data = null;
    }

    public ApiResult(T data) {
        this.data = data;
        this.apiError = null;
    }

    public boolean isSuccess() {
        return getApiError() == null;
    }

    public T getData() {
        return data;
    }

    public ApiError getApiError() {
        return apiError;
    }

    public void setData(T data) {
        this.data = data;
    }

    public void setApiError(ApiError apiError) {
        this.apiError = apiError;
    }
}
