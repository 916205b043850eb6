/*
 * Lazily created singleton that points the shared Base_API networking at the terms endpoints. It
 * takes the server URL, channel code, context and sandbox flag from SdkConfig. Each request
 * encrypts its body and subscribes the matching TermService call with the caller's observer.
 */
package term.api;

import android.content.Context;
import android.text.TextUtils;

import com.ixvovo.mmrmnetwork.network.Base_API;
import com.ixvovo.mmrmtermapi.model.BriefTermBody;
import com.ixvovo.mmrmtermapi.model.MyReadTermBody;
import com.ixvovo.mmrmtermapi.model.ReadTermBody;
import com.ixvovo.wmaapikit.network.ApiObserver;

import sdk.config.SdkConfig;

public class TermApi extends Base_API {
    private static volatile TermApi instance;

    private TermService api;
    private TermApi() {
        // If no server URL is configured at construction, api stays null. resetInstance drops the
        // singleton, so a later getInstance builds it again from the current SdkConfig values.
        if (!TextUtils.isEmpty(getServerUrl())) {
            api = retrofitBuilder().build().create(TermService.class);
        }
    }

    /**
     * Double-checked locking on the volatile field creates at most one instance per reset.
     */
    public static TermApi getInstance() {
        if (instance == null) {
            synchronized (TermApi.class) {
                if (instance == null) {
                    instance = new TermApi();
                }
            }
        }
        return instance;
    }

    @Override
    protected String getServerUrl() {
        return SdkConfig.getServerUrl();
    }

    @Override
    protected String getNetworkReflectClassName() {
        return SdkConfig.getChannelCode();
    }

    @Override
    protected Context getContext() {
        return SdkConfig.getAppContext();
    }

    @Override
    protected boolean isDebug() {
        return SdkConfig.isSandboxMode();
    }

    @Override
    protected void handleResponseCode(String rc, String errorCode) {
        // Special response codes are forwarded only when a listener is registered in SdkConfig.
        if (SdkConfig.getRcListener() != null) {
            SdkConfig.getRcListener().onHandleSpecialRC(rc, errorCode);
        }
    }

    @Override
    public void resetInstance() {
        instance = null;
    }

    public void requestBriefTerm(BriefTermBody body, ApiObserver callback) {
        toSubscribe(api.briefTerm(encrypt(body)), callback);
    }

    public void requestMyReadTerm(MyReadTermBody body, ApiObserver callback) {
        toSubscribe(api.myReadTerm(encrypt(body)), callback);
    }

    public void requestReadTerm(ReadTermBody body, ApiObserver callback) {
        toSubscribe(api.readTerm(encrypt(body)), callback);
    }
}
