package brand;

import com.ixvovo.mmrmnetwork.model.base.GeneralSignBody;
import com.ixvovo.mmrmnetwork.model.brand.BrandInformationResponse;
import com.ixvovo.mmrmnetwork.model.brand.SearchBrandResponse;

import io.reactivex.l_2;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Both endpoints are POST calls that take a GeneralSignBody, so callers must encrypt their request
 * before calling.
 */
public interface BrandApiService {
    @POST("brand/search_brand")
    l_2<SearchBrandResponse> searchBrand(@Body GeneralSignBody body);

    @POST("brand/brand_information")
    l_2<BrandInformationResponse> brandInformation(@Body GeneralSignBody body);

}
