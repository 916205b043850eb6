/*
 * Retrofit description of three POST endpoints under term/, relative to the base URL. Each takes a
 * signed request body and returns an RxJava Observable of its response model, and read_term
 * replies with an empty result.
 */
package term.api;

import com.ixvovo.mmrmnetwork.model.base.EmptyResultResponse;
import com.ixvovo.mmrmnetwork.model.base.GeneralSignBody;
import com.ixvovo.mmrmtermapi.model.BriefTermResponse;
import com.ixvovo.mmrmtermapi.model.MyReadTermResponse;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface TermService {
    @POST("term/brief_term")
    Observable<BriefTermResponse> briefTerm(@Body GeneralSignBody body);

    @POST("term/my_read_term")
    Observable<MyReadTermResponse> myReadTerm(@Body GeneralSignBody body);

    @POST("term/read_term")
    Observable<EmptyResultResponse> readTerm(@Body GeneralSignBody body);

}
