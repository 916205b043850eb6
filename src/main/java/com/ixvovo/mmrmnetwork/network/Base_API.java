/*
 * Connects the MMRM client to the response cache and to response-code handling. okhttpBuilder adds
 * APICacheInterceptor unless the reflected helper reports caching as disabled. toSubscribe
 * subscribes on the io scheduler and checks each response's rc inside map. It then delivers
 * results to the ApiObserver on the Android main thread. C01 responses pass through, the two token
 * codes call handleResponseCode and end as IgnoreException, and every other code becomes an
 * ApiException.
 */
package com.ixvovo.mmrmnetwork.network;

import android.content.Context;
import android.text.TextUtils;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

import com.ixvovo.mmrmnetwork.helper.BaseNetworkReflectHelper;
import com.ixvovo.mmrmnetwork.model.base.BaseResponse;
import com.ixvovo.mmrmnetwork.network.cache.APICacheInterceptor;
import com.ixvovo.wmaapikit.common.ApiException;
import com.ixvovo.wmaapikit.common.IgnoreException;
import com.ixvovo.wmaapikit.network.ApiObserver;

import io.reactivex.Observable;

import okhttp3.OkHttpClient;

public abstract class Base_API extends BaseMMRMRetrofitBuilder {

    // region Build

    @Override
    protected OkHttpClient.Builder okhttpBuilder() {
        // The builder from super already carries the read timeout and any helper changes, so the
        // cache interceptor is added after them.
        OkHttpClient.Builder builder = super.okhttpBuilder();
        try {
            // If the helper cannot be instantiated, the catch leaves the cache interceptor out
            // entirely.
            if (!((BaseNetworkReflectHelper) Class.forName(getNetworkReflectClassName()).newInstance()).isAPICacheDisable()) {
                builder.addInterceptor(APICacheInterceptor.getInterceptor());
            }
        } catch (Exception $e) {
        }
        return builder;
    }

    // endregion

    // region Abstract

    @Override
    protected Context getBaseContext() {
        return getContext();
    }

    @Override
    protected boolean getBaseDebug() {
        return isDebug();
    }

    protected abstract Context getContext();

    protected abstract boolean isDebug();

    /**
     * Runs inside map, before observeOn moves work to the main thread, so it is called off the
     * main thread.
     */
    protected abstract void handleResponseCode(String rc, String rm);

    // endregion

    // region Subscribe

    protected <T> void toSubscribe(Observable<? extends BaseResponse<T>> api, ApiObserver subscriber) {
        // With an empty server URL nothing is subscribed and the observer is never called. This
        // overload always enables token-error handling.
        if (!TextUtils.isEmpty(getServerUrl())) {
            toSubscribe(api, subscriber, true);
        }
    }

    protected <T> void toSubscribe(Observable<? extends BaseResponse<T>> api, ApiObserver subscriber, final boolean isErrorHandle) {
        // The check is repeated here because callers can use this overload directly.
        if (!TextUtils.isEmpty(getServerUrl())) {
            api.subscribeOn(Schedulers.io())
                    .map(baseResponse -> {
                        String rc = baseResponse.getRc();
                        // In debug builds the detail is appended on a new line: rm "Failed" with
                        // detail "x" becomes "Failed\nx".
                        String rm = isDebug() ? String.format("%s\n%s", baseResponse.getRm(), baseResponse.getRmDetail()) : baseResponse.getRm();
                        // A null rc makes this String switch throw NullPointerException, which
                        // reaches the observer as an error.
                        switch (rc) {
                            case C01:
                                return baseResponse;
                            case TOKEN_IS_EXPIRED:
                            case TOKEN_IS_NOT_EXIST:
                                if (isErrorHandle) {
                                    handleResponseCode(rc, rm);
                                }
                                // Thrown whether or not handleResponseCode ran, so the observer
                                // receives an error rather than the response.
                                throw new IgnoreException();
                            default:
                                throw new ApiException(rc, rm);
                        }
                    }).unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(subscriber);
        }
    }

    // endregion
}
