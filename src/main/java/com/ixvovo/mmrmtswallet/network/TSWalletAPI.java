/*
 * Lazily created singleton that sends wallet requests through the relay. Every request method
 * encrypts its body with the inherited encrypt into the GeneralSignBody that the Retrofit
 * interface expects. It then passes the resulting Observable and the observer to toSubscribe. The
 * Retrofit proxy is built once, in the constructor, from the configured server URL, so that URL
 * must be set before the first getInstance.
 */
package com.ixvovo.mmrmtswallet.network;

import android.text.TextUtils;

import appconfig.AppConfig;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixvovo.mmrmbase.network.RelayAPI;
import com.ixvovo.mmrmtswallet.model.backend.TSWalletDeleteCardBody;
import com.ixvovo.mmrmtswallet.model.backend.TSWalletGetBindCardURLBody;
import com.ixvovo.mmrmtswallet.model.backend.TSWalletGetCardListBody;
import com.ixvovo.mmrmtswallet.model.backend.TSWalletGetCardPayCodeBody;
import com.ixvovo.mmrmtswallet.model.backend.TSWalletGetCardPayHistoryBody;
import com.ixvovo.mmrmtswallet.model.backend.TSWalletGetPayStatusBody;
import com.ixvovo.wmaapikit.network.ApiObserver;

import java.lang.reflect.Type;

public class TSWalletAPI extends RelayAPI {

    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile TSWalletAPI instance;

    @Override
    protected String getServerUrl() {
        return AppConfig.getInstance().getTSWalletServerUrl();
    }

    private TSWalletQuery mTSWalletQuery;

    public static TSWalletAPI getInstance() {
        if (instance == null) {
            synchronized (TSWalletAPI.class) {
                if (instance == null) {
                    instance = new TSWalletAPI();
                }
            }
        }
        return instance;
    }

    @Override
    public void resetInstance() {
        // Clearing the field makes the next getInstance build a new instance, which reads the
        // server URL again.
        instance = null;
    }

    private TSWalletAPI() {
        // With an empty URL no proxy is built and mTSWalletQuery stays null, so any request method
        // would then throw NullPointerException.
        if (!TextUtils.isEmpty(getServerUrl())) {
            mTSWalletQuery = retrofitBuilder().build().create(TSWalletQuery.class);
        }
    }

    public void deleteCard(TSWalletDeleteCardBody body, ApiObserver apiObserver) {
        toSubscribe(mTSWalletQuery.deleteCard(encrypt(body)), apiObserver);
    }

    public void getBindCardURL(TSWalletGetBindCardURLBody body, ApiObserver apiObserver) {
        toSubscribe(mTSWalletQuery.getBindCardURL(encrypt(body)), apiObserver);
    }

    public void getCardList(TSWalletGetCardListBody body, ApiObserver apiObserver) {
        toSubscribe(mTSWalletQuery.getCardList(encrypt(body)), apiObserver);
    }

    public void getCardPayCode(TSWalletGetCardPayCodeBody body, ApiObserver apiObserver) {
        toSubscribe(mTSWalletQuery.getCardPayCode(encrypt(body)), apiObserver);
    }

    public void getCardPayCode(String body, ApiObserver apiObserver) {
        // Parses a JSON string into the body type, then follows the same encrypt-and-subscribe
        // path; for this non-generic class the TypeToken gives the same Type as the class literal.
        Type type = new TypeToken<TSWalletGetCardPayCodeBody>() {
        }.getType();
        TSWalletGetCardPayCodeBody getCardPayCodeBody = new Gson().fromJson(body, type);
        toSubscribe(mTSWalletQuery.getCardPayCode(encrypt(getCardPayCodeBody)), apiObserver);
    }

    public void getCardPayHistory(TSWalletGetCardPayHistoryBody body, ApiObserver apiObserver) {
        toSubscribe(mTSWalletQuery.getCardPayHistory(encrypt(body)), apiObserver);
    }

    public void getPayStatus(TSWalletGetPayStatusBody body, ApiObserver apiObserver) {
        toSubscribe(mTSWalletQuery.getPayStatus(encrypt(body)), apiObserver);
    }

}
