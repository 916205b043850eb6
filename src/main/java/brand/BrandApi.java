/*
 * Singleton client for the brand search and brand information endpoints, built on Base_API. Each
 * call wraps its request model into a GeneralSignBody with encrypt, gets an Observable from
 * BrandApiService, and hands it with the caller's observer to toSubscribe. Every Base_API hook
 * overridden here answers from RemoteConfig.
 */
package brand;

import android.content.Context;
import android.text.TextUtils;

import com.ixvovo.mmrmnetwork.model.base.GeneralSignBody;
import com.ixvovo.mmrmnetwork.model.brand.BrandInformationBody;
import com.ixvovo.mmrmnetwork.model.brand.BrandInformationResponse;
import com.ixvovo.mmrmnetwork.model.brand.SearchBrandBody;
import com.ixvovo.mmrmnetwork.model.brand.SearchBrandResponse;
import com.ixvovo.mmrmnetwork.network.Base_API;
import com.ixvovo.wmaapikit.network.ApiObserver;

import io.reactivex.Observable;

import remoteconfig.RemoteConfig;

public class BrandApi extends Base_API {

    private static volatile BrandApi instance = null;
    private BrandApiService service;

    /**
     * The Retrofit service is created only when getServerUrl() returns non-empty text at
     * construction. Otherwise service stays null, and fetchBrandInformation or searchBrand would
     * throw NullPointerException until resetInstance and a later getInstance rebuild it.
     */
    private BrandApi() {
        super();
        if (!TextUtils.isEmpty(getServerUrl())) {
            service = retrofitBuilder()
                    .build()
                    .create(BrandApiService.class);
        }
    }

    /**
     * Double-checked locking on the volatile field gives one shared instance. After resetInstance,
     * the next call builds a new one from the current RemoteConfig values.
     */
    public static BrandApi getInstance() {
        if (instance == null) {
            synchronized (BrandApi.class) {
                if (instance == null) {
                    instance = new BrandApi();
                }
            }
        }
        return instance;
    }

    /***** logic *****/
    public void fetchBrandInformation(BrandInformationBody api_body,ApiObserver observer){
        GeneralSignBody body = encrypt(api_body);
        Observable<BrandInformationResponse> request = service.brandInformation(body);
        toSubscribe(request,observer);
    }

    public void searchBrand(SearchBrandBody api_body, ApiObserver observer){
        GeneralSignBody body = encrypt(api_body);
        Observable<SearchBrandResponse> request = service.searchBrand(body);
        toSubscribe(request,observer);
    }

    @Override
    protected Context getContext() {
        return RemoteConfig.getContext();
    }

    @Override
    protected String getNetworkReflectClassName() {
        return RemoteConfig.getBaseUrl();
    }

    @Override
    protected String getServerUrl() {
        return RemoteConfig.getApiKey();
    }

    /**
     * Special response codes are forwarded only when a RemoteConfig listener is registered; with
     * none, this method does nothing with them.
     */
    @Override
    protected void handleResponseCode(String responseCode, String resultDesc) {
        if (RemoteConfig.getListener() != null) {
            RemoteConfig.getListener().onHandleSpecialRC(responseCode,resultDesc);
        }
    }

    @Override
    protected boolean isDebug() {
        return RemoteConfig.isEnabled();
    }

    @Override
    public void resetInstance() {
        instance = null;
    }
}
