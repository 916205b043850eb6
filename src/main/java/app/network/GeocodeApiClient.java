/*
 * Lazily created singleton that builds a Retrofit GeocodeService once and posts encrypted geocode
 * requests through it. Settings come from SpecialRcHolder, and response codes passed to
 * handleResponseCode are forwarded to its listener.
 */
package app.network;

import android.content.Context;
import android.text.TextUtils;

import com.ixvovo.mmrmfunctionapi.model.geocode.GeocodeBody;
import com.ixvovo.mmrmnetwork.network.Base_API;
import com.ixvovo.wmaapikit.network.ApiObserver;

import retrofit2.Retrofit;

import app.config.SpecialRcHolder;

public class GeocodeApiClient extends Base_API {
    private static volatile GeocodeApiClient instance = null;
    private GeocodeService service;

    private GeocodeApiClient() {
        // With an empty server URL no service is built and service stays null, so this instance
        // cannot send requests.
        if (!TextUtils.isEmpty(getServerUrl())) {
            Retrofit retrofit = retrofitBuilder().build();
            service = retrofit.create(GeocodeService.class);
        }
    }

    public static GeocodeApiClient getInstance() {
        if (instance == null) {
            // Double-checked locking on the volatile field creates the client only once, even when
            // threads race.
            synchronized (GeocodeApiClient.class) {
                if (instance == null) {
                    instance = new GeocodeApiClient();
                }
            }
        }
        return instance;
    }

    @Override
    protected String getServerUrl() {
        return SpecialRcHolder.getToken();
    }

    @Override
    protected String getNetworkReflectClassName() {
        return SpecialRcHolder.getClientId();
    }

    @Override
    protected boolean isDebug() {
        return SpecialRcHolder.isEnabled();
    }

    @Override
    protected Context getContext() {
        return SpecialRcHolder.getContext();
    }

    @Override
    protected void handleResponseCode(String responseCode, String responseMsg) {
        if (SpecialRcHolder.getListener() != null) {
            SpecialRcHolder.getListener().onHandleSpecialRC(responseCode, responseMsg);
        }
    }

    @Override
    public void resetInstance() {
        // Dropping the static reference makes the next getInstance build a new client from the
        // current SpecialRcHolder values. Existing references keep the old client.
        instance = null;
    }


    public void getGeocode(GeocodeBody body, ApiObserver apiObserver) {
        // The body is encrypted into a signed body and then passed through the base class's
        // subscription.
        toSubscribe(service.geocode(encrypt(body)), apiObserver);
   }

    public void geocode(GeocodeBody body, ApiObserver apiObserver) {
        getGeocode(body, apiObserver);
    }
}
