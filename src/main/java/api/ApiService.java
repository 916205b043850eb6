/*
 * A lazily created singleton that builds a Retrofit RegularQuery with the base class's
 * retrofitBuilder and offers one method per endpoint. Each method runs its body through encrypt,
 * which yields the signed body the endpoint takes. It then passes the resulting Observable and the
 * caller's ApiObserver to toSubscribe. resetInstance drops the singleton, so the next getInstance
 * builds a new client that reads the server URL again.
 */
package api;

import android.text.TextUtils;

import com.ixvovo.mmrmbase.network.MMRMBase_API;
import com.ixvovo.mmrmregularapi.model.backend.RegularOrderListBody;
import com.ixvovo.mmrmregularapi.model.backend.RegularOrderRecordBody;
import com.ixvovo.mmrmregularapi.model.backend.RegularBundleInformationBody;
import com.ixvovo.mmrmregularapi.model.backend.RegularCreateOrderBody;
import com.ixvovo.wmaapikit.network.ApiObserver;

/**
 * Client of the regular bundle queries (RegularQuery): bundle detail, order creation, order list
 * and order record.
 */
public class ApiService extends MMRMBase_API {

    /**
     * volatile so that double-checked locking never lets another thread see a half-built instance.
     */
    private static volatile ApiService instance;
    private RegularQuery mQuery;

    private ApiService() {
        // With an empty server URL, mQuery stays null. The request methods use it without a check,
        // so they need a server URL to have been set when the instance was built.
        if (!TextUtils.isEmpty(getServerUrl())) {
            mQuery = retrofitBuilder().build().create(RegularQuery.class);
        }
    }

    public static ApiService getInstance() {
        // The first check skips the lock once an instance exists.
        if (instance == null) {
            synchronized (ApiService.class) {
                // The second check, inside the lock, keeps two threads that both passed the first
                // check from building two instances.
                if (instance == null) {
                    instance = new ApiService();
                }
            }
        }
        return instance;
    }

    public void getBundleInformation(RegularBundleInformationBody body, ApiObserver apiObserver) {
        toSubscribe(mQuery.bundleInformation(encrypt(body)), apiObserver);
    }

    public void requestBundleInformation(RegularBundleInformationBody body, ApiObserver apiObserver) {
        // Sends the same request as getBundleInformation.
        getBundleInformation(body, apiObserver);
    }

    public void requestCreateOrder(RegularCreateOrderBody body, ApiObserver apiObserver) {
        toSubscribe(mQuery.createOrder(encrypt(body)), apiObserver);
    }

    public void getOrderList(RegularOrderListBody body, ApiObserver apiObserver) {
        toSubscribe(mQuery.orderList(encrypt(body)), apiObserver);
    }

    public void getOrderRecord(RegularOrderRecordBody body, ApiObserver apiObserver) {
        toSubscribe(mQuery.orderRecord(encrypt(body)), apiObserver);
    }

    @Override
    public void resetInstance() {
        // Clears the static field. The next getInstance builds a new ApiService.
        instance = null;
    }
}
