/*
 * Declares the Retrofit endpoints for brief config data: each method POSTs a signed request body
 * to a relative path and emits the parsed response through an RxJava Observable.
 */
package config.api;

import com.ixvovo.mmrmconfigapi.model.backend.BriefConfigResponse;
import com.ixvovo.mmrmconfigapi.model.backend.BriefCopywrtingConfigResponse;
import com.ixvovo.mmrmnetwork.model.base.GeneralSignBody;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface BriefConfigApi {

    @POST("config/brief_config")
    Observable<BriefConfigResponse> fetchBriefConfig(@Body GeneralSignBody requestBody);

    @POST("config/brief_copywriting_config")
    Observable<BriefCopywrtingConfigResponse> fetchBriefCopywritingConfig(@Body GeneralSignBody requestBody);

}
