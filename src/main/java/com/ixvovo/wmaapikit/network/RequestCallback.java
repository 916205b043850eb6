package com.ixvovo.wmaapikit.network;

/**
 * Called back by ApiObserver on the main outcome of a request: success or failure, each followed
 * by done.
 */
public interface RequestCallback<T> {


    /**
     * request success implemented method
     *
     * @param data API回應資料
     */
    void onRequestSuccess(T data);

    /**
     * request failure implemented method
     *
     * @param isApiError 依據呼叫端，訂定哪些是ApiError哪些是非ApiError錯誤
     * @param errCode    errcode ex:xxxx
     * @param errMessage errmessage
     */
    void onRequestFailure(boolean isApiError, String errCode, String errMessage);

    /**
     * request done implemented method
     *
     * @param api_name api的名稱
     */
    void onRequestDone(String api_name);
}
