/*
 * Declares the Retrofit endpoints for coupon activities: four POST calls, each sending a
 * GeneralSignBody as the request body and emitting the parsed response through an RxJava
 * Observable. Paths are relative to the base URL of the Retrofit instance that creates this
 * interface; CouponActivityAPI builds it and passes the encrypted bodies here.
 */
package com.ixvovo.mmrmcouponactivity.network;

import com.ixvovo.mmrmbase.model.backend.couponactivity.CouponActivityInformationResponse;
import com.ixvovo.mmrmcouponactivity.model.backend.BriefCouponActivityTypeResponse;
import com.ixvovo.mmrmcouponactivity.model.backend.RedeemCouponActivityResponse;
import com.ixvovo.mmrmcouponactivity.model.backend.SearchCouponActivityResponse;
import com.ixvovo.mmrmnetwork.model.base.GeneralSignBody;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface CouponActivityQuery {

    @POST("activity/brief_coupon_activity_type")
    Observable<BriefCouponActivityTypeResponse> briefCouponActivityType(@Body GeneralSignBody generalSignBody);

    @POST("activity/coupon_activity_information")
    Observable<CouponActivityInformationResponse> couponActivityInformation(@Body GeneralSignBody generalSignBody);

    @POST("activity/redeem_coupon_activity")
    Observable<RedeemCouponActivityResponse> redeemCouponActivity(@Body GeneralSignBody generalSignBody);

    @POST("activity/search_coupon_activity")
    Observable<SearchCouponActivityResponse> searchCouponActivity(@Body GeneralSignBody generalSignBody);
}
