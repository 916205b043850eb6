/*
 * Adapts an RxJava Observer to a RequestCallback. Each emitted value goes to onRequestSuccess and
 * each error to onRequestFailure, and both are followed by onRequestDone with the tag, or with the
 * callback's class name when the tag is empty. Results are dropped when the Context is null or is
 * an Activity that is finishing or destroyed. The Disposable received on subscription is kept for
 * disposeQuietly and registered in RequestDisposableManager under its hashCode.
 */
package com.ixvovo.wmaapikit.network;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.ixvovo.wmaapikit.common.ApiException;
import com.ixvovo.wmaapikit.common.IgnoreException;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.net.SocketTimeoutException;

import retrofit2.HttpException;

public class ApiObserver<T> implements Observer<T> {

    private RequestCallback callback;
    private String tag;
    private Disposable disposable;
    private Context context;

    public ApiObserver(final Context context, RequestCallback callback) {
        this.callback = callback;
        this.context = context;
    }

    /**
     * Returns true for a null context or a finishing Activity; isDestroyed is checked only above
     * JELLY_BEAN, where Activity provides it, and non-Activity contexts count as valid.
     */
    private boolean isContextInvalid(final Context context) {
        if (context == null) return true;
        if (context instanceof Activity) {
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
                return ((Activity) context).isDestroyed() || ((Activity) context).isFinishing();
            } else {
                return ((Activity) context).isFinishing();
            }
        }
        return false;
    }

    /**
     * Does nothing before onSubscribe or once already disposed, so calling it more than once is
     * harmless.
     */
    public void disposeQuietly() {
        if (disposable != null) {
            if (!disposable.isDisposed()) {
                disposable.dispose();
            }
        }
    }


    @Override
    public void onSubscribe(Disposable d) {
        this.disposable = d;
        RequestDisposableManager.getInstance().add(d.hashCode(), d);
    }

    @Override
    public void onNext(T t) {
        if (isContextInvalid(context)) return;
        if (callback == null) return;
        callback.onRequestSuccess(t);
        if (!TextUtils.isEmpty(tag)) {
            callback.onRequestDone(tag);
        } else {
            callback.onRequestDone(callback.getClass().getName());
        }
    }

    @Override
    public void onError(Throwable e) {
        if (isContextInvalid(context)) return;
        // An ApiException is reported with isApiError true and its own code; every other reported
        // error passes false.
        if (e instanceof ApiException) {
            String errCode = ((ApiException) e).getCode();
            String errMessage = e.getMessage();
            if (callback == null) return;
            callback.onRequestFailure(true, errCode, errMessage);

            if (TextUtils.isEmpty(tag)) {
                callback.onRequestDone(callback.getClass().getName());
                return;
            }
            callback.onRequestDone(tag);
            return;
        }

        // 優先級:IgnoreException > timeout > code
        if (e instanceof IgnoreException) {
            return;
        }

        // Example: an HttpException with status 404 gives code "404", a SocketTimeoutException
        // gives "700", and any other error passes an empty code.
        String code = "";
        // retrofit http response failure
        if (e instanceof HttpException) {
            code = String.valueOf(((HttpException) e).code());
        }

        if (e instanceof SocketTimeoutException) {
            code = "700";
        }

        String errMessage = e.getMessage();
        if (callback == null) return;
        callback.onRequestFailure(false, code, errMessage);
        if (TextUtils.isEmpty(tag)) {
            callback.onRequestDone(callback.getClass().getName());
            return;
        }
        callback.onRequestDone(tag);
    }

    @Override
    public void onComplete() {
        disposeQuietly();
        RequestDisposableManager.getInstance().remove(disposable);
    }
}
