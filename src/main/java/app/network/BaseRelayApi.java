/*
 * Base class for relay API clients. toSubscribe runs a response observable on the IO scheduler,
 * turns each BaseEncryptRelayResponse into a result or an error in handleResponse, and delivers
 * the outcome to an ApiObserver on the Android main thread. The context, client id, server URL and
 * debug flag are all read from SpecialRcHolder. Subclasses supply parseResult.
 */
package app.network;

import android.content.Context;

import com.ixvovo.mmrmfunctionapi.model.encryptrelay.BaseEncryptRelayResponse;
import com.ixvovo.mmrmnetwork.network.BaseMMRMRetrofitBuilder;
import com.ixvovo.wmaapikit.common.ApiException;
import com.ixvovo.wmaapikit.common.IgnoreException;
import com.ixvovo.wmaapikit.network.ApiObserver;

import io.reactivex.Observable;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.schedulers.Schedulers;

import app.config.SpecialRcHolder;

public abstract class BaseRelayApi<T> extends BaseMMRMRetrofitBuilder {

    private Object handleResponse(BaseEncryptRelayResponse responesBody) throws Exception {
        String rm;
        String rc = responesBody.getRc();
        // When SpecialRcHolder.isEnabled(), which also serves as the debug flag, the detail is
        // appended on a second line, for example "Bad request\nmissing field".
        if (SpecialRcHolder.isEnabled()) {
            rm = String.format("%s\n%s", responesBody.getRm(), responesBody.getRmDetail());
        } else {
            rm = responesBody.getRm();
        }
        // Only "C01" counts as success. Token expired or not found is reported to the special RC
        // listener, if one is set, and then ends as IgnoreException. Every other code becomes an
        // ApiException carrying the code and the message.
        switch(rc) {
            case "C01":
                return parseResult(responesBody);
            case "TOKEN_IS_EXPIRED":
            case "TOKEN_IS_NOT_EXIST":
                if (SpecialRcHolder.getListener() != null) {
                    SpecialRcHolder.getListener().onHandleSpecialRC(
                            rc, rm
                    );
                }
                throw new IgnoreException();
            default:
                throw new ApiException(rc, rm);
        }
    }

    protected abstract T parseResult(BaseEncryptRelayResponse<? extends T> responesBody);

    @Override
    protected Context getBaseContext() {
        return SpecialRcHolder.getContext();
    }

    @Override
    protected String getNetworkReflectClassName() {
        return SpecialRcHolder.getClientId();
    }

    @Override
    protected String getServerUrl() {
        // The server base URL is taken from SpecialRcHolder.getToken().
        return SpecialRcHolder.getToken();
    }

    @Override
    protected boolean getBaseDebug() {
       return SpecialRcHolder.isEnabled();
    }

    protected void toSubscribe(Observable<? extends BaseEncryptRelayResponse<? extends T>> o, ApiObserver apiObserver) {
        // An exception thrown inside map reaches the observer as an error on the main thread
        // instead of as a result.
        o.subscribeOn(Schedulers.io())
                .map(responseBody -> handleResponse(responseBody))
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(apiObserver);
    }
}
