package api;

import com.ixvovo.mmrmnetwork.model.base.GeneralSignBody;
import com.ixvovo.mmrmregularapi.model.backend.BrireDexListResponse;
import com.ixvovo.mmrmregularapi.model.backend.BrireDexRecordResponse;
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
    Observable<BrireDexListResponse> orderList(@Body GeneralSignBody body);

    @POST("regular/order_record")
    Observable<BrireDexRecordResponse> orderRecord(@Body GeneralSignBody body);
}
