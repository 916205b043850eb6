/*
 * Declares the Retrofit service for the point activity endpoints. Each method POSTs a signed
 * general body to a path under activity/ and returns an RxJava Observable of its typed response.
 */
package com.ixvovo.mmrmpointactivity.network;

import com.ixvovo.mmrmnetwork.model.base.GeneralSignBody;
import com.ixvovo.mmrmpointactivity.model.backend.BriefPointActivityTypeResponse;
import com.ixvovo.mmrmpointactivity.model.backend.PointActivityInformationResponse;
import com.ixvovo.mmrmpointactivity.model.backend.RedeemPointActivityResponse;
import com.ixvovo.mmrmpointactivity.model.backend.SearchPointActivityResponse;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface PointActivityQuery {

    /**
     * The paths are relative, so they resolve against the base URL of the Retrofit builder used in
     * PointActivityAPI.
     */
    @POST("activity/brief_point_activity_type")
    Observable<BriefPointActivityTypeResponse> briefPointActivityType(@Body GeneralSignBody body);

    @POST("activity/point_activity_information")
    Observable<PointActivityInformationResponse> pointActivityInformation(@Body GeneralSignBody body);

    @POST("activity/redeem_point_activity")
    Observable<RedeemPointActivityResponse> redeemPointActivity(@Body GeneralSignBody body);

    @POST("activity/search_point_activity")
    Observable<SearchPointActivityResponse> searchPointActivity(@Body GeneralSignBody body);
}
