/*
 * Retrofit interface that POSTs a signed body to function/geocoding, relative to the client's base
 * URL, and emits the parsed GeocodeResponse.
 */
package app.network;

import com.ixvovo.mmrmfunctionapi.model.geocode.GeocodeResponse;
import com.ixvovo.mmrmnetwork.model.base.GeneralSignBody;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface GeocodeService {
    @POST("function/geocoding")
    Observable<GeocodeResponse> geocode(@Body GeneralSignBody body);
}
