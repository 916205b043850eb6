/*
 * Declares the shop endpoints, one method per server path, which the ShopApi constructor hands to
 * Retrofit to implement. ShopApi keeps that implementation in its service field and calls each
 * method declared here from exactly one of its own request methods, subscribing through
 * toSubscribe or subscribeChecked. The generic type on each Observable is the object that the code
 * check receives and then forwards to the callback's success path. The order of declarations
 * carries no meaning, since callers reach each method by name.
 */
package shop.api;

import com.ixvovo.mmrmnetwork.model.base.EmptyResultResponse;
import com.ixvovo.mmrmnetwork.model.base.GeneralSignBody;
import com.ixvovo.mmrmshopapi.model.cart.ShopAddToCartFromHistoricalOrderResponse;
import com.ixvovo.mmrmshopapi.model.cart.ShopAddToCartResponse;
import com.ixvovo.mmrmshopapi.model.cart.ShopDeleteFromCartResponse;
import com.ixvovo.mmrmshopapi.model.cart.ShopEditCartResponse;
import com.ixvovo.mmrmshopapi.model.cart.ShopGetCartResponse;
import com.ixvovo.mmrmshopapi.model.cart.ShopInitCartResponse;
import com.ixvovo.mmrmshopapi.model.myorder.GetShopOrderDetailResponse;
import com.ixvovo.mmrmshopapi.model.myorder.GetShopOrderListResponse;
import com.ixvovo.mmrmshopapi.model.order.ShopCreateOrderResponse;
import com.ixvovo.mmrmshopapi.model.packaging.GetPackagingFeeRuleResponse;
import com.ixvovo.mmrmshopapi.model.privilege.SearchCartApplicablePrivilegeResponse;
import com.ixvovo.mmrmshopapi.model.privilege.UpdateCartEntryAppliedPrivilegeResponse;
import com.ixvovo.mmrmshopapi.model.promotion.PreApplyCartApplicableOrderPromotionalActivityCouponResponse;
import com.ixvovo.mmrmshopapi.model.promotion.PreApplyCartAvailableOrderPromotionalActivityResponse;
import com.ixvovo.mmrmshopapi.model.promotion.PromotionalActivityInformationResponse;
import com.ixvovo.mmrmshopapi.model.promotion.SearchCartApplicableOrderPromotionalActivityCouponResponse;
import com.ixvovo.mmrmshopapi.model.promotion.SearchCartEntryApplicableCouponResponse;
import com.ixvovo.mmrmshopapi.model.promotion.SearchPromotionalActivitiesResponse;
import com.ixvovo.mmrmshopapi.model.promotion.SearchPromotionalActivityApplicableMerchandiseResponse;
import com.ixvovo.mmrmshopapi.model.promotion.UpdateCartEntryAppliedCouponResponse;
import com.ixvovo.mmrmshopapi.model.related.SearchRelatedMerchandiseResponse;
import com.ixvovo.mmrmshopapi.model.search.SearchMerchandiseResponse;
import com.ixvovo.mmrmshopapi.model.setting.ServiceCheckResponse;
import com.ixvovo.mmrmshopapi.model.shop.GetShopAdditionalMerchandiseListResponse;
import com.ixvovo.mmrmshopapi.model.shop.GetShopCalculatingPointRedemptionResponse;
import com.ixvovo.mmrmshopapi.model.shop.GetShopMenuResponse;
import com.ixvovo.mmrmshopapi.model.shop.GetShopMerchandiseInformationResponse;
import com.ixvovo.mmrmshopapi.model.shop.GetShopPointRedemptionRulesResponse;
import com.ixvovo.mmrmshopapi.model.shop.GetShopStoreSettingResponse;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Retrofit interface. Every endpoint is a POST under the shop/ path, relative to the base URL that
 * Base_API's retrofitBuilder supplies. Each takes the encrypted GeneralSignBody produced by
 * ShopApi.encrypt. Each returns a single Observable stream of a typed response, which ShopApi checks by
 * result code before handing it on. Paths are fixed strings, so renaming a method is harmless, but
 * changing a path changes which server endpoint is hit.
 */
public interface ShopApiService {
    /**
     * The method name says my order detail, but the response type is GetShopOrderDetailResponse.
     * ShopApi.getMyOrderDetail reaches this endpoint through the plain C01-only check.
     */
    @POST("shop/my_order_detail")
    Observable<GetShopOrderDetailResponse> getMyOrderDetail(@Body GeneralSignBody requestBody);

    @POST("shop/edit_cart")
    Observable<ShopEditCartResponse> editCart(@Body GeneralSignBody requestBody);

    @POST("shop/store_setting")
    Observable<GetShopStoreSettingResponse> getStoreSetting(@Body GeneralSignBody requestBody);

    @POST("shop/add_to_cart")
    Observable<ShopAddToCartResponse> addToCart(@Body GeneralSignBody requestBody);

    /**
     * This is one of three endpoints declared with the shared EmptyResultResponse instead of an
     * endpoint-specific type; the other two are handleOrderExceptionDecision and cancelOrder.
     */
    @POST("shop/update_order_extra_columns")
    Observable<EmptyResultResponse> updateOrderExtraColumns(@Body GeneralSignBody requestBody);

    /**
     * ShopApi sends this call through subscribeChecked, so the extra shop codes come back as
     * results, not errors.
     */
    @POST("shop/order_exception_decision")
    Observable<EmptyResultResponse> handleOrderExceptionDecision(@Body GeneralSignBody requestBody);

    /**
     * This call also goes through subscribeChecked, so a shop code other than C01 can arrive here
     * as a success response.
     */
    @POST("shop/create_order")
    Observable<ShopCreateOrderResponse> createOrder(@Body GeneralSignBody requestBody);

    /**
     * Cancellation uses the C01-only check, so any shop code ends as an ApiException.
     */
    @POST("shop/cancel_order")
    Observable<EmptyResultResponse> cancelOrder(@Body GeneralSignBody requestBody);

    @POST("shop/update_cart_entry_applied_coupon")
    Observable<UpdateCartEntryAppliedCouponResponse> updateEntryAppliedCoupon(@Body GeneralSignBody requestBody);

    @POST("shop/search_promotional_activities")
    Observable<SearchPromotionalActivitiesResponse> searchPromotionalActivities(@Body GeneralSignBody requestBody);

    /**
     * The response type starts with GetShop even though the path has no get prefix. This call is
     * checked through subscribeChecked.
     */
    @POST("shop/calculating_point_redemption")
    Observable<GetShopCalculatingPointRedemptionResponse> getCalculatingPointRedemption(@Body GeneralSignBody requestBody);

    @POST("shop/search_merchandise")
    Observable<SearchMerchandiseResponse> searchMerchandise(@Body GeneralSignBody requestBody);

    /**
     * This call is read through subscribeChecked, unlike editCart, addToCart, deleteFromCart and
     * initCart, which use the plain check.
     */
    @POST("shop/get_cart")
    Observable<ShopGetCartResponse> getCart(@Body GeneralSignBody requestBody);

    /**
     * The path and the method name differ a great deal, so finding this endpoint by path needs the
     * full string.
     */
    @POST("shop/preapply_cart_applicable_order_promotional_activity_coupon")
    Observable<PreApplyCartApplicableOrderPromotionalActivityCouponResponse> preApplyOrderPromotionCoupon(@Body GeneralSignBody requestBody);

    @POST("shop/promotional_activity_information")
    Observable<PromotionalActivityInformationResponse> getPromotionalActivityInformation(@Body GeneralSignBody requestBody);

    @POST("shop/init_cart")
    Observable<ShopInitCartResponse> initCart(@Body GeneralSignBody requestBody);

    @POST("shop/menu")
    Observable<GetShopMenuResponse> getMenu(@Body GeneralSignBody requestBody);

    @POST("shop/get_packaging_fee_rules")
    Observable<GetPackagingFeeRuleResponse> getPackagingFeeRules(@Body GeneralSignBody requestBody);

    @POST("shop/my_order_list")
    Observable<GetShopOrderListResponse> getMyOrderList(@Body GeneralSignBody requestBody);

    /**
     * This call is checked through subscribeChecked, together with calculating_point_redemption.
     */
    @POST("shop/get_point_redemption_rules")
    Observable<GetShopPointRedemptionRulesResponse> getPointRedemptionRules(@Body GeneralSignBody requestBody);

    /**
     * This endpoint declares its own response type even though it updates an entry, unlike the
     * three EmptyResultResponse endpoints.
     */
    @POST("shop/update_cart_entry_applied_privilege")
    Observable<UpdateCartEntryAppliedPrivilegeResponse> updateEntryAppliedPrivilege(@Body GeneralSignBody requestBody);


    @POST("shop/additional_merchandise_list")
    Observable<GetShopAdditionalMerchandiseListResponse> getAdditionalMerchandiseList(@Body GeneralSignBody requestBody);

    @POST("shop/search_cart_applicable_order_promotional_activity_coupon")
    Observable<SearchCartApplicableOrderPromotionalActivityCouponResponse> searchApplicableOrderPromotionCoupon(@Body GeneralSignBody requestBody);

    @POST("shop/search_cart_applicable_privilege")
    Observable<SearchCartApplicablePrivilegeResponse> searchApplicablePrivilege(@Body GeneralSignBody requestBody);

    @POST("shop/merchandise_information")
    Observable<GetShopMerchandiseInformationResponse> getMerchandiseInformation(@Body GeneralSignBody requestBody);

    @POST("shop/delete_from_cart")
    Observable<ShopDeleteFromCartResponse> deleteFromCart(@Body GeneralSignBody requestBody);

    /**
     * This is paired with the coupon pre-apply call above, and both use the plain check.
     */
    @POST("shop/preapply_cart_available_order_promotional_activity")
    Observable<PreApplyCartAvailableOrderPromotionalActivityResponse> preApplyAvailableOrderPromotion(@Body GeneralSignBody requestBody);

    /**
     * ShopApi reaches this endpoint both through addToCartFromHistoricalOrder and through the
     * addToCart overload that takes a historical-order body.
     */
    @POST("shop/add_to_cart_from_historical_order")
    Observable<ShopAddToCartFromHistoricalOrderResponse> addToCartFromHistoricalOrder(@Body GeneralSignBody requestBody);

    @POST("shop/search_promotional_activity_applicable_merchandise")
    Observable<SearchPromotionalActivityApplicableMerchandiseResponse> searchPromotionApplicableMerchandise(@Body GeneralSignBody requestBody);

    @POST("shop/search_related_merchandise")
    Observable<SearchRelatedMerchandiseResponse> searchRelatedMerchandise(@Body GeneralSignBody requestBody);

    @POST("shop/search_cart_entry_applicable_coupon")
    Observable<SearchCartEntryApplicableCouponResponse> searchEntryApplicableCoupon(@Body GeneralSignBody requestBody);
    /**
     * The method checkService maps to shop/service_check, with the words of the path in the
     * reverse order.
     */
    @POST("shop/service_check")
    Observable<ServiceCheckResponse> checkService(@Body GeneralSignBody requestBody);
}
