/*
 * Extends BaseApiClient with a 60-second timeout and an OkHttp builder that a helper class can
 * adjust. The helper is loaded by name through reflection. encrypt serializes an object to JSON,
 * Base64-encodes it, and appends a signature produced by SecurityCheck with the helper's body key.
 * Subclasses supply the context, the debug flag and the helper class name. The response-code
 * constants are checked by Base_API.
 */
package com.ixvovo.mmrmnetwork.network;

import android.content.Context;
import android.util.Base64;

import com.google.gson.GsonBuilder;
import com.ixvovo.mmrmencrypt.SecurityCheck;
import com.ixvovo.mmrmnetwork.helper.BaseNetworkReflectHelper;
import com.ixvovo.mmrmnetwork.model.base.GeneralSignBody;
import com.ixvovo.wmaapikit.network.BaseApiClient;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * MMRM Retrofit
 */

public abstract class BaseMMRMRetrofitBuilder extends BaseApiClient {

    // region final

    public static final String C01 = "C01";

    /**
     * Base_API compares each response's rc against C01 and these two token codes. C01 passes the
     * response through, and the token codes take the token-error path.
     */
    public static final String TOKEN_IS_EXPIRED = "TOKEN_IS_EXPIRED";

    public static final String TOKEN_IS_NOT_EXIST = "TOKEN_IS_NOT_EXIST";

    // endregion

    // region init

    @Override
    protected int getTimeOut() {
        // Counted in seconds, and also applied as the read timeout in okhttpBuilder.
        return 60;
    }

    @Override
    protected boolean isHttps() {
        return getBaseDebug();
    }

    // endregion

    // region Build

    @Override
    protected OkHttpClient.Builder okhttpBuilder() {
        OkHttpClient.Builder builder = super.okhttpBuilder()
                .readTimeout(getTimeOut(), TimeUnit.SECONDS);
        // A new helper is created on every call. If anything fails (class not found, wrong type,
        // no usable no-arg constructor), the helper stays null and the builder is returned
        // unchanged.
        BaseNetworkReflectHelper baseNetworkReflectHelper = null;
        try {
            baseNetworkReflectHelper = (BaseNetworkReflectHelper) Class.forName(getNetworkReflectClassName()).newInstance();
        } catch (Exception $e) {
        }
        return baseNetworkReflectHelper == null ? builder : baseNetworkReflectHelper.getOkHttpClientBuilder(getBaseContext(), builder);
    }

    // endregion

    // region Abstract

    protected abstract Context getBaseContext();

    protected abstract boolean getBaseDebug();

    /**
     * The named class must extend BaseNetworkReflectHelper and have a no-arg constructor.
     * okhttpBuilder, encrypt and Base_API all instantiate it.
     */
    protected abstract String getNetworkReflectClassName();

    public abstract void resetInstance();

    // endregion

    protected <T> GeneralSignBody encrypt(T t) {
        // Without fix, fields that are null are left out of the JSON.
        return encrypt(t, false);
    }

    protected <T> GeneralSignBody encrypt(T t, final boolean fix) {
        GsonBuilder gsonBuilder = new GsonBuilder().disableHtmlEscaping();
        // With fix set, null fields are written as JSON null instead of being omitted.
        if (fix) {
            gsonBuilder.serializeNulls();
        }
        // NO_WRAP keeps the Base64 text on a single line, so the "." separator added below is the
        // only extra character.
        String base64 = Base64.encodeToString(gsonBuilder.create().toJson(t).getBytes(), Base64.NO_WRAP);
        String encrypt;
        try {
            BaseNetworkReflectHelper baseNetworkReflectHelper = (BaseNetworkReflectHelper) Class.forName(getNetworkReflectClassName()).newInstance();
            encrypt = SecurityCheck.encryptBody(getBaseContext(), baseNetworkReflectHelper.getBodyKey(), base64);
        } catch (Exception $e) {
            // If the helper or the encryption fails, the body still goes out with an empty
            // signature, for example "eyJh." with only the trailing dot.
            encrypt = "";
        }
        // Signed body format: "<base64 json>.<encrypted signature>"
        return new GeneralSignBody(String.format("%s.%s", base64, encrypt));
    }
}
