/*
 * A lazily created singleton client for the transaction backend, whose Base_API hooks all read
 * their settings from RcConfig. Each request method encrypts its body and passes it to the
 * Retrofit TransactionService. It then hands the resulting Observable and the caller's observer to
 * toSubscribe.
 */
package transaction.network;

import android.content.Context;
import android.text.TextUtils;

import app.config.RcConfig;
import com.ixvovo.mmrmnetwork.network.Base_API;
import com.ixvovo.mmrmtransactionapi.model.backend.TransactionDetailBody;
import com.ixvovo.mmrmtransactionapi.model.backend.TransactionHistoryBody;
import com.ixvovo.wmaapikit.network.ApiObserver;

import io.reactivex.Observable;

public class TransactionApi extends Base_API {

    private static volatile TransactionApi instance;

    private TransactionService service;

    private TransactionApi() {
        // The Retrofit service is created only when getServerUrl returns a non-empty value;
        // otherwise service stays null.
        if (!TextUtils.isEmpty(getServerUrl())) {
            service = retrofitBuilder().build().create(TransactionService.class);
        }
    }

    public static TransactionApi getInstance() {
        // Double-checked locking: the volatile field makes the unlocked first read see a fully
        // built instance, and the second check under the lock stops two threads from each creating
        // one.
        if (instance == null) {
            synchronized (TransactionApi.class) {
                if (instance == null) {
                    instance = new TransactionApi();
                }
            }
        }
        return instance;
    }

    @Override
    protected String getServerUrl() {
        return RcConfig.getRcId();
    }

    @Override
    protected String getNetworkReflectClassName() {
        return RcConfig.getRcToken();
    }

    @Override
    protected boolean isDebug() {
        return RcConfig.isEnabled();
    }

    @Override
    protected Context getContext() {
        return RcConfig.getAppContext();
    }

    @Override
    protected void handleResponseCode(String responseCode, String message) {
        // Special response codes are forwarded only when a listener is registered; otherwise they
        // are dropped.
        if (RcConfig.getListener() != null) {
            RcConfig.getListener().onHandleSpecialRC(responseCode, message);
        }
    }

    public void getTransactionHistory(TransactionHistoryBody body, ApiObserver observer) {
        Observable observable = service.fetchTransactionHistory(encrypt(body));
        toSubscribe(observable, observer);
    }

    public void getTransactionDetail(TransactionDetailBody body, ApiObserver observer) {
        Observable observable = service.fetchTransactionDetail(encrypt(body));
        toSubscribe(observable, observer);
    }

    @Override
    public void resetInstance() {
        // Clearing the cached instance makes the next getInstance call build a new client, which
        // reads the server URL again.
        instance = null;
    }
}
