/*
 * Singleton client for the point endpoints. Each public request method encrypts its body with the
 * inherited encrypt, passes it to the matching PointService call, and hands the resulting
 * Observable and the caller's ApiObserver to the inherited toSubscribe. The service is built once
 * in the constructor from retrofitBuilder. The URL, context, debug flag and special response-code
 * handling are supplied to the base class through overrides that read RemoteConfig.
 */
package app.api;

import android.content.Context;
import android.text.TextUtils;

import com.ixvovo.mmrmnetwork.model.point.PointDueToExpireBody;
import com.ixvovo.mmrmnetwork.network.Base_API;
import com.ixvovo.mmrmpointapi.model.backend.ExternalPointInformationBody;
import com.ixvovo.mmrmpointapi.model.backend.PointHistoryBody;
import com.ixvovo.mmrmpointapi.model.backend.PointInformationBody;
import com.ixvovo.wmaapikit.network.ApiObserver;

import app.config.RemoteConfig;

public class PointApi extends Base_API {
    private PointService service;

    /**
     * Volatile so that the double-checked locking in getInstance never gives another thread a
     * reference before construction is visible. resetInstance sets it back to null so the next
     * call builds a new client.
     */
    private static volatile PointApi instance = null;
    public static PointApi getInstance(){
        if (instance == null) {
            synchronized (PointApi.class) {
                if (instance == null) {
                    instance = new PointApi();
                }
            }
        }
        return instance;
    }

    private PointApi() {
        // The Retrofit service is created only when getServerUrl returns a non-empty string;
        // otherwise service remains null.
        if (!TextUtils.isEmpty(getServerUrl())) {
            service = retrofitBuilder().build().create(PointService.class);
        }
    }

    @Override
    public void resetInstance(){
        instance = null;
    }

    public void getPointInformation(PointInformationBody body,ApiObserver observer) {
        toSubscribe(service.fetchPointInformation(encrypt(body)), observer);
    }

    public void getPointDueToExpire(PointDueToExpireBody body,ApiObserver observer) {
        toSubscribe(service.fetchPointDueToExpire(encrypt(body)), observer);
    }

    /**
     * Same request as getPointDueToExpire under a second name.
     */
    public void pointDueToExpire(PointDueToExpireBody body, ApiObserver observer) {
        getPointDueToExpire(body, observer);
    }

    public void getPointHistory(PointHistoryBody body,ApiObserver observer) {
        toSubscribe(service.fetchPointHistory(encrypt(body)), observer);
    }

    public void getExternalPointInformation(ExternalPointInformationBody body,ApiObserver observer) {
        toSubscribe(service.fetchExternalPointInformation(encrypt(body)), observer);
    }

    @Override
    protected String getServerUrl() {
        return RemoteConfig.getAppVersion();
    }

    @Override
    protected String getNetworkReflectClassName() {
        return RemoteConfig.getAppChannel();
    }

    @Override
    protected Context getContext() {
        return RemoteConfig.getAppContext();
    }

    @Override
    protected boolean isDebug() {
        return RemoteConfig.isEnabled();
    }

    @Override
    protected void handleResponseCode(String code, String handleCode) {
        // Special response codes are forwarded only when RemoteConfig has a listener registered;
        // otherwise they go nowhere.
        if(RemoteConfig.getListener()!=null) {
            RemoteConfig.getListener().onHandleSpecialRC(code,handleCode);
        }
    }
}
