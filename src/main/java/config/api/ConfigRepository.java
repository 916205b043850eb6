/*
 * Lazily creates one shared client that builds the BriefConfigApi Retrofit service from the
 * inherited builder, with the server URL, context, debug flag and reflect class name all read from
 * NetworkConfig. The two fetch methods pass each request body through the inherited encrypt step,
 * then hand the resulting Observable and the caller's observer to toSubscribe.
 */
package config.api;

import android.content.Context;
import android.text.TextUtils;

import com.ixvovo.mmrmconfigapi.model.backend.BriefConfigBody;
import com.ixvovo.mmrmconfigapi.model.backend.BriefCopywritingConfigBody;
import com.ixvovo.mmrmnetwork.network.Base_API;
import com.ixvovo.wmaapikit.network.ApiObserver;

import config.NetworkConfig;

public class ConfigRepository extends Base_API {

    /**
     * volatile so that the double-checked lock in getInstance publishes a fully constructed
     * instance to other threads.
     */
    private static volatile ConfigRepository instance;
    private BriefConfigApi api;

    public static ConfigRepository getInstance() {
        if (instance == null) {
            synchronized (ConfigRepository.class) {
                if (instance == null) {
                    instance = new ConfigRepository();
                }
            }
        }
        return instance;
    }

    private ConfigRepository() {
        // The service is only created when a server URL is set at construction; otherwise api
        // stays null on this instance, and only resetInstance lets the next getInstance build a
        // new one.
        if (!TextUtils.isEmpty(getServerUrl())) {
            api = retrofitBuilder().build().create(BriefConfigApi.class);
        }
    }

    public void fetchBriefConfig(BriefConfigBody body, ApiObserver apiObserver) {
        toSubscribe(api.fetchBriefConfig(encrypt(body)), apiObserver);
    }

    public void fetchBriefCopywritingConfig(BriefCopywritingConfigBody body, ApiObserver apiObserver) {
        toSubscribe(api.fetchBriefCopywritingConfig(encrypt(body)), apiObserver);
    }

    @Override
    public void resetInstance() {
        instance = null;
    }

    @Override
    protected void handleResponseCode(String serverCode, String message) {
        if (NetworkConfig.getSpecialRcListener() != null) {
            NetworkConfig.getSpecialRcListener().onHandleSpecialRC(serverCode, message);
        }
    }

    @Override
    protected Context getContext() {
        return NetworkConfig.getAppContext();
    }

    @Override
    protected String getServerUrl() {
        return NetworkConfig.getServerUrl();
    }

    @Override
    protected boolean isDebug() {
        return NetworkConfig.isDebug();
    }

    @Override
    protected String getNetworkReflectClassName() {
        return NetworkConfig.getNetworkReflectClassName();
    }

}
