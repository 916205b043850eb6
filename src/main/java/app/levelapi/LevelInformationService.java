/*
 * Declares the Retrofit POST to level/level_information, which takes a signed body and emits the
 * parsed LevelInformationResponse through an RxJava Observable.
 */
package app.levelapi;

import com.ixvovo.mmrmlevelapi.model.backend.LevelInformationResponse;
import com.ixvovo.mmrmnetwork.model.base.GeneralSignBody;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface LevelInformationService {
    @POST("level/level_information")
    Observable<LevelInformationResponse> postLevelInformation(@Body GeneralSignBody body);
}
