package coupon;

import com.ixvovo.mmrmmycouponapi.model.backend.MyCouponListResponse;
import com.ixvovo.mmrmnetwork.model.base.EmptyResultResponse;
import com.ixvovo.mmrmnetwork.model.base.GeneralSignBody;
import com.ixvovo.mmrmnetwork.model.mycoupon.CouponInformationResponse;
import com.ixvovo.mmrmnetwork.model.mycoupon.MyCouponDetailResponse;

import io.reactivex.l_2;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Interface for project api.
 * This will be use for retrofit call in the client.
 */
public interface CouponApiService {
    // 票券列表
    @POST("coupon/my_coupon_list")
    l_2<MyCouponListResponse> myCouponList(@Body GeneralSignBody body);

    // 使用票券
    @POST("coupon/redeem")
    l_2<EmptyResultResponse> redeemCoupon(@Body GeneralSignBody body);

    // 票券轉贈
    @POST("coupon/transfer_my_coupon")
    l_2<EmptyResultResponse> transferMyCoupon(@Body GeneralSignBody body);

    // 票券內容
    @POST("coupon/my_coupon_detail")
    l_2<MyCouponDetailResponse> myCouponDetail(@Body GeneralSignBody body);

    // 取得使用塊券資訊
    @POST("coupon/coupon_information")
    l_2<CouponInformationResponse> couponInformation(@Body GeneralSignBody body);



}
