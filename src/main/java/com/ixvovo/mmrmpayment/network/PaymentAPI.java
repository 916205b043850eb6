/*
 * Singleton client for the payment backend that builds a Retrofit PaymentQuery once and exposes
 * one method per payment endpoint. Context, debug flag, reflect class name and server URL all come
 * from PaymentModuleConfig through the Base_API hooks. Each request method encrypts its body and
 * hands the resulting Observable to toSubscribe together with the caller's ApiObserver.
 */
package com.ixvovo.mmrmpayment.network;

import android.content.Context;
import android.text.TextUtils;

import com.ixvovo.mmrmnetwork.network.Base_API;
import com.ixvovo.mmrmpayment.model.backend.MyPaymentDetailBody;
import com.ixvovo.mmrmpayment.model.backend.PayAuthBody;
import com.ixvovo.mmrmpayment.model.backend.PaymentInitBody;
import com.ixvovo.mmrmpayment.model.backend.PaymentModifyBody;
import com.ixvovo.mmrmpayment.model.backend.PaymentRefundApplyBody;
import com.ixvovo.wmaapikit.network.ApiObserver;

import config.PaymentModuleConfig;

public class PaymentAPI extends Base_API {

    /**
     * Volatile so that a thread that skips the lock in getInstance sees a fully constructed
     * instance.
     */
    private static volatile PaymentAPI instance;

    private PaymentQuery mPaymentQuery;

    private PaymentAPI() {
        // With an empty or null server URL, mPaymentQuery stays null, so the URL must be
        // configured before the instance is first created.
        if (!TextUtils.isEmpty(getServerUrl())) {
            mPaymentQuery = retrofitBuilder().build().create(PaymentQuery.class);
        }
    }

    public static PaymentAPI getInstance() {
        if (instance == null) {
            synchronized (PaymentAPI.class) {
                if (instance == null) {
                    instance = new PaymentAPI();
                }
            }
        }
        return instance;
    }

    @Override
    protected Context getContext() {
        return PaymentModuleConfig.getContext();
    }

    @Override
    protected boolean isDebug() {
        return PaymentModuleConfig.isDebug();
    }

    @Override
    protected String getNetworkReflectClassName() {
        return PaymentModuleConfig.getNetworkReflectClassName();
    }

    @Override
    protected String getServerUrl() {
        return PaymentModuleConfig.getServerUrl();
    }

    @Override
    protected void handleResponseCode(String serviceCode, String responseCode) {
        // Special codes are forwarded only when a handler is registered; otherwise they are
        // ignored here.
        if (PaymentModuleConfig.getResponseCodeHandler() != null) {
            PaymentModuleConfig.getResponseCodeHandler().onHandleSpecialRC(serviceCode, responseCode);
        }
    }

    @Override
    public void resetInstance() {
        // Clearing the reference makes the next getInstance call build a new client, which
        // re-reads the server URL from PaymentModuleConfig.
        instance = null;
    }

    public void init(PaymentInitBody body, ApiObserver apiObserver) {
        // init, modify and payAuth call encrypt with the extra true argument, while
        // myPaymentDetail and refundApply use the single-argument form.
        toSubscribe(mPaymentQuery.init(encrypt(body, true)), apiObserver);
    }

    public void modify(PaymentModifyBody body, ApiObserver apiObserver) {
        toSubscribe(mPaymentQuery.paymentModify(encrypt(body, true)), apiObserver);
    }

    public void payAuth(PayAuthBody body, ApiObserver apiObserver) {
        toSubscribe(mPaymentQuery.payAuth(encrypt(body, true)), apiObserver);
    }

    public void myPaymentDetail(MyPaymentDetailBody body, ApiObserver apiObserver) {
        toSubscribe(mPaymentQuery.myPaymentDetail(encrypt(body)), apiObserver);
    }

    public void refundApply(PaymentRefundApplyBody body, ApiObserver apiObserver) {
        toSubscribe(mPaymentQuery.paymentRefundApply(encrypt(body)), apiObserver);
    }
}
