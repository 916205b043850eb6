package coupon;

import com.ixvovo.mmrmmycouponapi.model.backend.MyCouponListResponse;
import com.ixvovo.mmrmnetwork.model.base.EmptyResultResponse;
import com.ixvovo.mmrmnetwork.model.base.GeneralSignBody;
import com.ixvovo.mmrmnetwork.model.mycoupon.CouponInformationResponse;
import com.ixvovo.mmrmnetwork.model.mycoupon.MyCouponDetailResponse;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Interface for project api.
 * This will be use for retrofit call in the client.
 */
public interface CouponApiService {
    // 票券列表
    @POST("coupon/my_coupon_list")
    Observable<MyCouponListResponse> myCouponList(@Body GeneralSignBody body);

    // 使用票券
    @POST("coupon/redeem")
    Observable<EmptyResultResponse> redeemCoupon(@Body GeneralSignBody body);

    // 票券轉贈
    @POST("coupon/transfer_my_coupon")
    Observable<EmptyResultResponse> transferMyCoupon(@Body GeneralSignBody body);

    // 票券內容
    @POST("coupon/my_coupon_detail")
    Observable<MyCouponDetailResponse> myCouponDetail(@Body GeneralSignBody body);

    // 取得使用塊券資訊
    @POST("coupon/coupon_information")
    Observable<CouponInformationResponse> couponInformation(@Body GeneralSignBody body);



}
