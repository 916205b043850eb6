/*
 * A singleton store client built on Base_API. The overridden hooks take the server URL, reflect
 * class name, context, debug flag and response-code handling from AppSession statics, so
 * AppSession must be filled before the first getInstance. Each request method runs its body
 * through encrypt and passes the StoreApiService Observable, with the observer, to toSubscribe.
 * resetInstance lets a later instance pick up new session values.
 */
package api;

import android.content.Context;
import android.text.TextUtils;

import com.ixvovo.mmrmnetwork.model.store.SearchCouponAvailableStoreBody;
import com.ixvovo.mmrmnetwork.model.store.SearchPrivilegeAvailableStoreBody;
import com.ixvovo.mmrmnetwork.model.store.SearchStoreBody;
import com.ixvovo.mmrmnetwork.model.store.SearchVoucherAvailableStoreBody;
import com.ixvovo.mmrmnetwork.model.store.StoreInformationBody;
import com.ixvovo.mmrmnetwork.network.Base_API;
import com.ixvovo.mmrmstoreapi.model.backend.StoreCategoryBody;
import com.ixvovo.wmaapikit.network.ApiObserver;

import app.store.cache.AppSession;

/**
 * The store client: one instance per process, built from the store session that the store
 * module's app-create observer sets up.
 */
public class StoreApi extends Base_API {

    private static volatile StoreApi instance;
    /**
     * Null when the server URL was empty at construction. The request methods then have nothing to
     * call.
     */
    private StoreApiService service;

    private StoreApi() {
        // Without a server URL the service is not created.
        if (!TextUtils.isEmpty(getServerUrl())) {
            service = retrofitBuilder().build().create(StoreApiService.class);
        }
    }

    public static StoreApi getInstance() {
        // The unlocked check avoids synchronizing once the instance exists.
        if (instance == null) {
            synchronized (StoreApi.class) {
                // Checked again under the lock, so only one thread builds the client.
                if (instance == null) {
                    instance = new StoreApi();
                }
            }
        }
        return instance;
    }

    @Override
    protected String getServerUrl() {
        // The server URL is whatever AppSession.getToken() returns. The constructor calls this
        // before any field is set, which works only because it reads AppSession statics.
        return AppSession.getToken();
    }

    @Override
    protected String getNetworkReflectClassName() {
        // Base_API receives AppSession's channel id as the reflect class name.
        return AppSession.getChannelId();
    }

    @Override
    protected Context getContext() {
        return AppSession.getContext();
    }

    @Override
    protected boolean isDebug() {
        // Debug mode follows AppSession.isEnabled().
        return AppSession.isEnabled();
    }

    @Override
    protected void handleResponseCode(String rc, String rm) {
        // Response codes go to the AppSession listener only when one is set. Otherwise they are
        // dropped here.
        if (AppSession.getListener() != null) {
            AppSession.getListener().onHandleSpecialRC(rc, rm);
        }
    }

    @Override
    public void resetInstance() {
        // The next getInstance builds a new service from the current AppSession values.
        instance = null;
    }

    public void searchStore(SearchStoreBody body, ApiObserver observer) {
        toSubscribe(service.searchStore(encrypt(body)), observer);
    }

    public void storeInformation(StoreInformationBody body, ApiObserver observer) {
        toSubscribe(service.storeInformation(encrypt(body)), observer);
    }

    public void getStoreInformation(StoreInformationBody body, ApiObserver observer) {
        // Sends the same request as storeInformation.
        storeInformation(body, observer);
    }

    public void searchCouponAvailableStore(SearchCouponAvailableStoreBody body, ApiObserver observer) {
        toSubscribe(service.searchCouponAvailableStore(encrypt(body)), observer);
    }

    public void searchVoucherAvailableStore(SearchVoucherAvailableStoreBody body, ApiObserver observer) {
        toSubscribe(service.searchVoucherAvailableStore(encrypt(body)), observer);
    }

    public void searchPrivilegeAvailableStore(SearchPrivilegeAvailableStoreBody body, ApiObserver observer) {
        toSubscribe(service.searchPrivilegeAvailableStore(encrypt(body)), observer);
    }

    public void getStoreCategories(StoreCategoryBody body, ApiObserver observer) {
        // The method name differs from the endpoint, which is storeCategory.
        toSubscribe(service.storeCategory(encrypt(body)), observer);
    }
}
