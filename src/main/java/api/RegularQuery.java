/*
 * Retrofit interface: each method POSTs a GeneralSignBody to a path under the base URL of the
 * builder ApiService uses, and returns an RxJava Observable of the typed response. Retrofit sends
 * a request only when the Observable is subscribed to, which ApiService does through toSubscribe.
 */
package api;

import com.ixvovo.mmrmnetwork.model.base.GeneralSignBody;
import com.ixvovo.mmrmregularapi.model.backend.RegularOrderListResponse;
import com.ixvovo.mmrmregularapi.model.backend.RegularOrderRecordResponse;
import com.ixvovo.mmrmregularapi.model.backend.RegularBundleInformationResponse;
import com.ixvovo.mmrmregularapi.model.backend.RegularCreateOrderResponse;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Regular bundle queries, run through ApiService. The paths follow the request names
 * (regular/&lt;name&gt;).
 */
public interface RegularQuery {

    @POST("regular/bundle_information")
    Observable<RegularBundleInformationResponse> bundleInformation(@Body GeneralSignBody body);

    @POST("regular/create_order")
    Observable<RegularCreateOrderResponse> createOrder(@Body GeneralSignBody body);

    @POST("regular/order_list")
    Observable<RegularOrderListResponse> orderList(@Body GeneralSignBody body);

    @POST("regular/order_record")
    Observable<RegularOrderRecordResponse> orderRecord(@Body GeneralSignBody body);
}
