/*
 * Gives the app one shared client for the level-information endpoint. The constructor builds the
 * Retrofit service only when AppConfig supplies a server URL. fetchLevelInformation passes the
 * request body through the base class's encrypt and subscribes the observer to the resulting call.
 * Server response codes go to AppConfig's special listener, and resetInstance lets the next
 * getInstance build a fresh client against the current configuration.
 */
package app.levelapi;

import android.content.Context;
import android.text.TextUtils;

import com.ixvovo.mmrmlevelapi.model.backend.LevelInformationBody;
import com.ixvovo.mmrmnetwork.network.Base_API;
import com.ixvovo.wmaapikit.network.ApiObserver;

import config.AppConfig;

public class LevelInformationApi extends Base_API {

    /**
     * Marked volatile so the unlocked check in getInstance sees a fully constructed object, not a
     * partly initialised one.
     */
    private volatile static LevelInformationApi instance = null;
    private LevelInformationService service;

    private LevelInformationApi() {
        // With an empty URL the service field stays null, so a server URL has to be configured
        // before the first getInstance, or before the first call after resetInstance.
        if(!TextUtils.isEmpty(getServerUrl())) {
            service = retrofitBuilder().build().create(LevelInformationService.class);
        }
    }

    /**
     * 取得 LevelInformationApi
     */
    public static LevelInformationApi getInstance() {
        // Double-checked locking: the outer check skips the lock once the instance exists, and the
        // inner check stops two threads that both saw null from each building a client.
        if (instance == null) {
            synchronized (LevelInformationApi.class) {
                if (instance == null) {
                    instance = new LevelInformationApi();
                }
            }
        }
        return instance;
    }

    public void fetchLevelInformation(LevelInformationBody responseBody, ApiObserver observer){
        // The body is signed or encrypted by the base class before it is posted, and the interface
        // takes the resulting GeneralSignBody rather than the raw LevelInformationBody.
        toSubscribe(service.postLevelInformation(encrypt(responseBody)), observer);
    }

    @Override
    protected void handleResponseCode(String RC, String Response_MSG) {
        // Response codes are forwarded only when a listener is registered; otherwise nothing
        // further happens with them here.
        if(AppConfig.getSpecialListener() != null){
            AppConfig.getSpecialListener().onHandleSpecialRC(RC, Response_MSG);
        }
    }

    @Override
    public void resetInstance() {
        // Only the reference is cleared, so the next getInstance runs the constructor again and
        // rereads the server URL.
        instance = null;
    }

    @Override
    protected String getServerUrl() {
        return AppConfig.getServerUrl();
    }

    @Override
    protected Context getContext() {
        return AppConfig.getAppContext();
    }

    @Override
    protected boolean isDebug() {
        return AppConfig.isDebugMode();
    }

    @Override
    protected String getNetworkReflectClassName() {
        return AppConfig.getAppKey();
    }
}
