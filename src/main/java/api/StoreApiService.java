/*
 * Retrofit interface for the store module: six POST endpoints under store/, each taking the
 * encrypted GeneralSignBody that StoreApi builds and returning a typed response as an RxJava
 * Observable. The paths are relative, so the full URL depends on the base URL of the builder that
 * StoreApi uses. The method names follow the path segments, except that StoreApi's
 * getStoreCategories calls storeCategory.
 */
package api;

import com.ixvovo.mmrmnetwork.model.base.GeneralSignBody;
import com.ixvovo.mmrmnetwork.model.store.SearchCouponAvailableStoreResponse;
import com.ixvovo.mmrmnetwork.model.store.SearchPrivilegeAvailableStoreResponse;
import com.ixvovo.mmrmnetwork.model.store.SearchStoreResponse;
import com.ixvovo.mmrmnetwork.model.store.SearchVoucherAvailableStoreResponse;
import com.ixvovo.mmrmnetwork.model.store.StoreInformationResponse;
import com.ixvovo.mmrmstoreapi.model.backend.StoreCategoryResponse;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The store endpoints, for the retrofit client in {@link StoreApi}.
 */
public interface StoreApiService {

    @POST("store/search_store")
    Observable<SearchStoreResponse> searchStore(@Body GeneralSignBody body);

    @POST("store/store_information")
    Observable<StoreInformationResponse> storeInformation(@Body GeneralSignBody body);

    @POST("store/search_coupon_available_store")
    Observable<SearchCouponAvailableStoreResponse> searchCouponAvailableStore(@Body GeneralSignBody body);

    @POST("store/search_voucher_available_store")
    Observable<SearchVoucherAvailableStoreResponse> searchVoucherAvailableStore(@Body GeneralSignBody body);

    @POST("store/search_privilege_available_store")
    Observable<SearchPrivilegeAvailableStoreResponse> searchPrivilegeAvailableStore(@Body GeneralSignBody body);

    @POST("store/store_category")
    Observable<StoreCategoryResponse> storeCategory(@Body GeneralSignBody body);
}
