/*
 * Retrofit interface that declares the coupon calls as RxJava Observables. Every method posts a
 * GeneralSignBody as the request body to the same relative path under the base URL. The methods
 * differ on the client side only in the response model parsed, so the signed payload is what tells
 * the requests apart.
 */
package app.api;

import com.ixvovo.beyondplaza.model.CouponActivityListResponse;
import com.ixvovo.beyondplaza.model.CouponRedeemResponse;
import com.ixvovo.beyondplaza.model.MyCouponCodeDataResponse;
import com.ixvovo.beyondplaza.model.MyCouponCodeResponse;
import com.ixvovo.beyondplaza.model.MyCouponHistoryResponse;
import com.ixvovo.beyondplaza.model.MyCouponListResponse;
import com.ixvovo.mmrmnetwork.model.base.GeneralSignBody;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface CouponService {
    @POST("relay/send_payload")
    Observable<CouponActivityListResponse> getActivityList(@Body GeneralSignBody body);

    @POST("relay/send_payload")
    Observable<MyCouponListResponse> getMyCouponList(@Body GeneralSignBody body);

    @POST("relay/send_payload")
    Observable<CouponRedeemResponse> redeemCoupon(@Body GeneralSignBody body);

    @POST("relay/send_payload")
    Observable<MyCouponCodeResponse> getCouponCode(@Body GeneralSignBody body);

    @POST("relay/send_payload")
    Observable<MyCouponCodeDataResponse> getCouponCodeData(@Body GeneralSignBody body);

    @POST("relay/send_payload")
    Observable<MyCouponHistoryResponse> getCouponHistory(@Body GeneralSignBody body);

}
