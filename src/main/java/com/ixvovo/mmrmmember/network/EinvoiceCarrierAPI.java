/*
 * Lazily created singleton for mobile barcode verification. verifyMobileBarcode wraps the body
 * with encrypt into a GeneralSignBody, sends it through the Retrofit EinvoiceCarrierQuery proxy
 * and subscribes the given ApiObserver. The server URL is read from AppConfig.
 */
package com.ixvovo.mmrmmember.network;

import appconfig.AppConfig;

import com.ixvovo.mmrmbase.network.RelayAPI;
import com.ixvovo.mmrmmember.model.backend.VerifyMobileBarcodeBody;
import com.ixvovo.wmaapikit.network.ApiObserver;

public class EinvoiceCarrierAPI extends RelayAPI {

    private static volatile EinvoiceCarrierAPI instance = null;

    private EinvoiceCarrierQuery mEinvoiceCarrierQuery;

    private EinvoiceCarrierAPI() {
        // Unlike MemberAPI, the proxy is built without checking that the server URL is non-empty.
        mEinvoiceCarrierQuery = retrofitBuilder().build().create(EinvoiceCarrierQuery.class);
    }

    public static EinvoiceCarrierAPI getInstance() {

        if ( instance == null ) {
            synchronized ( EinvoiceCarrierAPI.class ) {
                if ( instance == null ) {
                    instance = new EinvoiceCarrierAPI();
                }
            }
        }

        return instance;
    }

    @Override
    protected String getServerUrl() {
        return AppConfig.getInstance().getServerUrl();
    }

    @Override
    public void resetInstance() {
        // Clears only the static field: existing references keep their old proxy, and the next
        // getInstance call builds a new one.
        instance = null;
    }

    public void verifyMobileBarcode(VerifyMobileBarcodeBody body, ApiObserver observer) {
        toSubscribe(mEinvoiceCarrierQuery.verifyMobileBarcode(encrypt(body)), observer);
    }

}
