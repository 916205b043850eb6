/*
 * Declares the Retrofit endpoints of the subscription backend, one method per request made by
 * SubscriptionApi. Every method is a POST whose entire JSON body is a GeneralSignBody, and each
 * returns an RxJava Observable typed to its own response model. The relative paths are resolved
 * against the base URL of whichever Retrofit instance creates this proxy.
 */
package subscription.api;

import com.ixvovo.mmrmnetwork.model.base.EmptyResultResponse;
import com.ixvovo.mmrmnetwork.model.base.GeneralSignBody;
import com.ixvovo.mmrmsubscriptionapi.model.mysubscription.SubscriptionGetMyProgramDetailResponse;
import com.ixvovo.mmrmsubscriptionapi.model.mysubscription.SubscriptionGetMyProgramListResponse;
import com.ixvovo.mmrmsubscriptionapi.model.mysubscription.SubscriptionGetMySubscriptionOrderDetailResponse;
import com.ixvovo.mmrmsubscriptionapi.model.mysubscription.SubscriptionGetMySubscriptionOrderListResponse;
import com.ixvovo.mmrmsubscriptionapi.model.order.SubscriptionCreateOrderResponse;
import com.ixvovo.mmrmsubscriptionapi.model.subscription.SubscriptionGetActivityCategoryResponse;
import com.ixvovo.mmrmsubscriptionapi.model.subscription.SubscriptionGetProgramDetailResponse;
import com.ixvovo.mmrmsubscriptionapi.model.subscription.SubscriptionGetProgramListResponse;
import com.ixvovo.mmrmsubscriptionapi.model.subscription.SubscriptionGetProgramPrivilegeDetailResponse;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Paths have no leading slash, so Retrofit appends them to the base URL's path instead of
 * replacing it: with a base ending in /api/, subscription/program resolves to
 * /api/subscription/program. The redeem call sits under privilege/ rather than subscription/ and
 * returns an EmptyResultResponse with no typed result.
 */
public interface SubscriptionService {
    /**
     * 取得訂閱類別
     */
    @POST("subscription/activity_category")
    Observable<SubscriptionGetActivityCategoryResponse> getActivityCategory(@Body GeneralSignBody body);

    /**
     * 取得方案
     */
    @POST("subscription/program")
    Observable<SubscriptionGetProgramListResponse> getProgramList(@Body GeneralSignBody body);

    /**
     * 取得方案明細
     */
    @POST("subscription/program_detail")
    Observable<SubscriptionGetProgramDetailResponse> getProgramDetail(@Body GeneralSignBody body);

    /**
     * 取得方案權益明細
     */
    @POST("subscription/program_privilege_detail")
    Observable<SubscriptionGetProgramPrivilegeDetailResponse> getProgramPrivilegeDetail(@Body GeneralSignBody body);

    /**
     * 建立訂閱訂單
     */
    @POST("subscription/create_order")
    Observable<SubscriptionCreateOrderResponse> createOrder(@Body GeneralSignBody body);

    /**
     * 取得訂閱訂單列表
     */
    @POST("subscription/my_subscription_order_list")
    Observable<SubscriptionGetMySubscriptionOrderListResponse> getOrderList(@Body GeneralSignBody body);

    /**
     * 取得訂閱訂單明細
     */
    @POST("subscription/my_subscription_order_detail")
    Observable<SubscriptionGetMySubscriptionOrderDetailResponse> getOrderDetail(@Body GeneralSignBody body);

    /**
     * 取得我的方案
     */
    @POST("subscription/my_program_list")
    Observable<SubscriptionGetMyProgramListResponse> getMyProgramList(@Body GeneralSignBody body);

    /**
     * 取得我的方案明細
     */
    @POST("subscription/my_program_detail")
    Observable<SubscriptionGetMyProgramDetailResponse> getMyProgramDetail(@Body GeneralSignBody body);

    /**
     * 兌換權益
     */
    @POST("privilege/redeem")
    Observable<EmptyResultResponse> redeemPrivilege(@Body GeneralSignBody body);

}
