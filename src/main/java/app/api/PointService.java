/*
 * Retrofit interface that maps four point endpoints to POST calls. Each takes the signed
 * GeneralSignBody that PointApi produces with encrypt and returns an RxJava Observable of the
 * typed response.
 */
package app.api;

import com.ixvovo.mmrmnetwork.model.base.GeneralSignBody;
import com.ixvovo.mmrmnetwork.model.point.PointDueToExpireResponse;
import com.ixvovo.mmrmpointapi.model.backend.ExternalPointInformationResponse;
import com.ixvovo.mmrmpointapi.model.backend.PointHistoryResponse;
import com.ixvovo.mmrmpointapi.model.backend.PointInformationResponse;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface PointService {

    /**
     * Paths carry no leading slash, so Retrofit appends them to the path of the base URL it was
     * built with.
     */
    @POST("point/point_information")
    Observable<PointInformationResponse> fetchPointInformation(@Body GeneralSignBody body);

    @POST("point/point_due_to_expire")
    Observable<PointDueToExpireResponse> fetchPointDueToExpire(@Body GeneralSignBody body);

    @POST("point/point_history")
    Observable<PointHistoryResponse> fetchPointHistory(@Body GeneralSignBody body);

    @POST("point/external_point_information")
    Observable<ExternalPointInformationResponse> fetchExternalPointInformation(@Body GeneralSignBody body);

}
