/*
 * Sends shop requests to the server and delivers the checked results to ApiObserver callbacks. A
 * lazily created singleton builds the Retrofit service once, and only when a server URL is
 * configured. Each public request method encrypts its typed body, calls the matching service
 * method and subscribes through one of two pipelines. Both pipelines run the call on the IO
 * scheduler, pass the response through a result-code check and deliver to the callback on the
 * Android main thread. The toSubscribe override lets only "C01" through, while subscribeChecked
 * also passes a further set of shop codes, so callers of its six request methods must inspect the
 * code themselves.
 */
package shop.api;

import android.content.Context;
import android.text.TextUtils;

import app.setup.AppConfig;

import io.reactivex.schedulers.Schedulers;

import com.ixvovo.mmrmnetwork.model.base.BaseResponse;
import com.ixvovo.mmrmnetwork.network.Base_API;
import com.ixvovo.mmrmshopapi.model.cart.ShopAddToCartBody;
import com.ixvovo.mmrmshopapi.model.cart.ShopAddToCartFromHistoricalOrderBody;
import com.ixvovo.mmrmshopapi.model.cart.ShopDeleteFromCartBody;
import com.ixvovo.mmrmshopapi.model.cart.ShopEditCartBody;
import com.ixvovo.mmrmshopapi.model.cart.ShopGetCartBody;
import com.ixvovo.mmrmshopapi.model.cart.ShopInitCartBody;
import com.ixvovo.mmrmshopapi.model.myorder.GetShopMyOrderDetailBody;
import com.ixvovo.mmrmshopapi.model.myorder.GetShopMyOrderListBody;
import com.ixvovo.mmrmshopapi.model.myorder.UpdateOrderExtraColumnsBody;
import com.ixvovo.mmrmshopapi.model.order.ShopCancelOrderBody;
import com.ixvovo.mmrmshopapi.model.order.ShopCreateOrderBody;
import com.ixvovo.mmrmshopapi.model.order.ShopOrderExceptionDecisionBody;
import com.ixvovo.mmrmshopapi.model.packaging.GetPackagingFeeRulesBody;
import com.ixvovo.mmrmshopapi.model.privilege.SearchCartApplicablePrivilegeBody;
import com.ixvovo.mmrmshopapi.model.privilege.UpdateCartEntryAppliedPrivilegeBody;
import com.ixvovo.mmrmshopapi.model.promotion.PreApplyCartApplicableOrderPromotionalActivityCouponBody;
import com.ixvovo.mmrmshopapi.model.promotion.PreApplyCartAvailableOrderPromotionalActivityBody;
import com.ixvovo.mmrmshopapi.model.promotion.PromotionalActivityInformationBody;
import com.ixvovo.mmrmshopapi.model.promotion.SearchCartApplicableOrderPromotionalActivityCouponBody;
import com.ixvovo.mmrmshopapi.model.promotion.SearchCartEntryApplicableCouponBody;
import com.ixvovo.mmrmshopapi.model.promotion.SearchPromotionalActivitiesBody;
import com.ixvovo.mmrmshopapi.model.promotion.SearchPromotionalActivityApplicableMerchandiseBody;
import com.ixvovo.mmrmshopapi.model.promotion.UpdateCartEntryAppliedCouponBody;
import com.ixvovo.mmrmshopapi.model.related.SearchRelatedMerchandiseBody;
import com.ixvovo.mmrmshopapi.model.search.SearchMerchandiseBody;
import com.ixvovo.mmrmshopapi.model.setting.ServiceCheckBody;
import com.ixvovo.mmrmshopapi.model.shop.GetShopAdditionalMerchandiseListBody;
import com.ixvovo.mmrmshopapi.model.shop.GetShopCalculatingPointRedemptionBody;
import com.ixvovo.mmrmshopapi.model.shop.GetShopMenuBody;
import com.ixvovo.mmrmshopapi.model.shop.GetShopMerchandiseInformationBody;
import com.ixvovo.mmrmshopapi.model.shop.GetShopPointRedemptionRulesBody;
import com.ixvovo.mmrmshopapi.model.shop.GetShopStoreSettingBody;
import com.ixvovo.wmaapikit.common.ApiException;
import com.ixvovo.wmaapikit.common.IgnoreException;
import com.ixvovo.wmaapikit.network.ApiObserver;

import io.reactivex.Observable;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class ShopApi extends Base_API {

    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed object
     * to other threads.
     */
    private static volatile ShopApi instance;
    /**
     * This is set only when getServerUrl was non-empty at construction, and every request method
     * calls through it, so a URL must be configured before the instance is first built.
     */
    private ShopApiService service;

    private ShopApi() {
        if (!TextUtils.isEmpty(getServerUrl()))
            service = retrofitBuilder()
                    .build()
                    .create(ShopApiService.class);
    }

    public static ShopApi getInstance() {
        // The unlocked check keeps the common path free of locking. The second check inside the
        // lock stops two threads that both saw null from building two instances.
        if (instance == null) {
            synchronized (ShopApi.class) {
                if (instance == null) {
                    instance = new ShopApi();
                }
            }
        }
        return instance;
    }

    // Besides "C01", a set of shop-specific result codes is passed on to the caller as a response.
    private BaseResponse checkShopResponse(boolean isSpecialResponseCodeNeedIgnore, BaseResponse baseResponse) throws Exception {
        String rc = baseResponse.getRc();
        // In test mode the detail goes on a second line: rm "Failed" with detail "E1" gives
        // "Failed\nE1". Otherwise rm is used alone.
        String rm = isDebug() ?
                String.format("%s\n%s", baseResponse.getRm(), baseResponse.getRmDetail()) :
                baseResponse.getRm();
        // A null rc would make this switch throw NullPointerException, which reaches the
        // callback's error path like the exceptions thrown below.
        switch (rc) {
            case "C01":
            case "0x00230055":
            case "0x00230053":
            case "0x00230052":
            case "0x0023005F":
            case "0x00230059":
            case "0x0023003E":
                // These codes arrive on the callback's success path, so the caller tells them
                // apart from "C01" only by reading rc.
                return baseResponse;
            case "TOKEN_IS_NOT_EXIST":
            case "TOKEN_IS_EXPIRED":
                // The handler is notified only when the flag is true, but IgnoreException is
                // thrown either way, so token codes never reach the success path.
                if (isSpecialResponseCodeNeedIgnore) handleResponseCode(rc, rm);
                throw new IgnoreException();
        }
        // Every code not listed above becomes an ApiException that carries rc and the message
        // built above.
        throw new ApiException(rc, rm);
    }

    @Override
    protected Context getContext() {
        // The context comes from AppConfig and never from a caller, so the singleton keeps no
        // reference to a caller's context.
        return AppConfig.getAppContext();
    }

    @Override
    protected String getNetworkReflectClassName() {
        return AppConfig.getAppSecret();
    }

    @Override
    protected String getServerUrl() {
        // The base URL is read from AppConfig.getAppId. The constructor checks this value for
        // emptiness before it builds the service.
        return AppConfig.getAppId();
    }

    @Override
    public void resetInstance() {
        // Clearing the singleton makes the next getInstance build a new object, which reads the
        // server URL again and rebuilds the service. Callers that still hold the old instance keep
        // using it.
        instance = null;
    }

    @Override
    protected void handleResponseCode(String rc, String rm) {
        // With no listener registered, the code and message are dropped without any other action.
        if (AppConfig.getListener() != null)
            AppConfig.getListener().onHandleSpecialRC(rc, rm);
    }

    @Override
    protected boolean isDebug() {
        // Test mode also decides whether response messages include the detail text.
        return AppConfig.isTestMode();
    }

    public void preApplyOrderPromotionCoupon(PreApplyCartApplicableOrderPromotionalActivityCouponBody requestBody, ApiObserver callback) {
        // The service sends the encrypted body, not requestBody itself. The two-argument
        // toSubscribe used here and by the other plain request methods is inherited from Base_API.
        toSubscribe(service.preApplyOrderPromotionCoupon(encrypt(requestBody)), callback);
    }

    public void preApplyAvailableOrderPromotion(PreApplyCartAvailableOrderPromotionalActivityBody requestBody, ApiObserver callback) {
        toSubscribe(service.preApplyAvailableOrderPromotion(encrypt(requestBody)), callback);
    }

    public void getPromotionalActivityInformation(PromotionalActivityInformationBody requestBody, ApiObserver callback) {
        toSubscribe(service.getPromotionalActivityInformation(encrypt(requestBody)), callback);
    }

    public void searchApplicableOrderPromotionCoupon(SearchCartApplicableOrderPromotionalActivityCouponBody requestBody, ApiObserver callback) {
        toSubscribe(service.searchApplicableOrderPromotionCoupon(encrypt(requestBody)), callback);
    }

    public void searchApplicablePrivilege(SearchCartApplicablePrivilegeBody requestBody, ApiObserver callback) {
        toSubscribe(service.searchApplicablePrivilege(encrypt(requestBody)), callback);
    }

    public void searchEntryApplicableCoupon(SearchCartEntryApplicableCouponBody requestBody, ApiObserver callback) {
        toSubscribe(service.searchEntryApplicableCoupon(encrypt(requestBody)), callback);
    }

    public void searchMerchandise(SearchMerchandiseBody requestBody, ApiObserver callback) {
        toSubscribe(service.searchMerchandise(encrypt(requestBody)), callback);
    }

    public void searchPromotionalActivities(SearchPromotionalActivitiesBody requestBody, ApiObserver callback) {
        toSubscribe(service.searchPromotionalActivities(encrypt(requestBody)), callback);
    }

    public void searchPromotionApplicableMerchandise(SearchPromotionalActivityApplicableMerchandiseBody requestBody, ApiObserver callback) {
        toSubscribe(service.searchPromotionApplicableMerchandise(encrypt(requestBody)), callback);
    }

    public void searchRelatedMerchandise(SearchRelatedMerchandiseBody requestBody, ApiObserver callback) {
        toSubscribe(service.searchRelatedMerchandise(encrypt(requestBody)), callback);
    }

    public void checkService(ServiceCheckBody requestBody, ApiObserver callback) {
        toSubscribe(service.checkService(encrypt(requestBody)), callback);
    }

    /**
     * The threading matches toSubscribe, but the check is the wider one in checkShopResponse. The
     * map runs before observeOn, so handleResponseCode for token codes is called off the main
     * thread.
     */
    protected <T> void subscribeChecked(Observable<? extends BaseResponse<T>> request, ApiObserver callback, boolean isSpecialResponseCodeNeedIgnore) {
        request.subscribeOn(Schedulers.io())
                .map(baseResponse -> checkShopResponse(isSpecialResponseCodeNeedIgnore, baseResponse))
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback);
    }

    public void updateEntryAppliedCoupon(UpdateCartEntryAppliedCouponBody requestBody, ApiObserver callback) {
        toSubscribe(service.updateEntryAppliedCoupon(encrypt(requestBody)), callback);
    }

    public void updateEntryAppliedPrivilege(UpdateCartEntryAppliedPrivilegeBody requestBody, ApiObserver callback) {
        toSubscribe(service.updateEntryAppliedPrivilege(encrypt(requestBody)), callback);
    }

    public void updateOrderExtraColumns(UpdateOrderExtraColumnsBody requestBody, ApiObserver callback) {
        toSubscribe(service.updateOrderExtraColumns(encrypt(requestBody)), callback);
    }


    public void addToCart(ShopAddToCartBody requestBody, ApiObserver callback) {
        toSubscribe(service.addToCart(encrypt(requestBody)), callback);
    }

    public void addToCart(ShopAddToCartFromHistoricalOrderBody requestBody, ApiObserver callback) {
        // Java picks this overload by the body's static type. It goes to the historical-order
        // endpoint and so gets the wider code check, unlike the other addToCart.
        addToCartFromHistoricalOrder(requestBody, callback);
    }

    public void addToCartFromHistoricalOrder(ShopAddToCartFromHistoricalOrderBody requestBody, ApiObserver callback) {
        subscribeChecked(service.addToCartFromHistoricalOrder(encrypt(requestBody)), callback, true);
    }

    public void getCalculatingPointRedemption(GetShopCalculatingPointRedemptionBody requestBody, ApiObserver callback) {
        subscribeChecked(service.getCalculatingPointRedemption(encrypt(requestBody)), callback, true);
    }

    public void cancelOrder(ShopCancelOrderBody requestBody, ApiObserver callback) {
        toSubscribe(service.cancelOrder(encrypt(requestBody)), callback);
    }

    public void createOrder(ShopCreateOrderBody requestBody, ApiObserver callback) {
        // Order creation uses subscribeChecked, so the listed shop codes reach the callback as
        // results instead of errors.
        subscribeChecked(service.createOrder(encrypt(requestBody)), callback, true);
    }

    public void deleteFromCart(ShopDeleteFromCartBody requestBody, ApiObserver callback) {
        toSubscribe(service.deleteFromCart(encrypt(requestBody)), callback);
    }

    public void editCart(ShopEditCartBody requestBody, ApiObserver callback) {
        toSubscribe(service.editCart(encrypt(requestBody)), callback);
    }

    public void getAdditionalMerchandiseList(GetShopAdditionalMerchandiseListBody requestBody, ApiObserver callback) {
        toSubscribe(service.getAdditionalMerchandiseList(encrypt(requestBody)), callback);
    }

    public void getCart(ShopGetCartBody requestBody, ApiObserver callback) {
        subscribeChecked(service.getCart(encrypt(requestBody)), callback, true);
    }

    public void getMerchandiseInformation(GetShopMerchandiseInformationBody requestBody, ApiObserver callback) {
        toSubscribe(service.getMerchandiseInformation(encrypt(requestBody)), callback);
    }

    public void getMyOrderDetail(GetShopMyOrderDetailBody requestBody, ApiObserver callback) {
        toSubscribe(service.getMyOrderDetail(encrypt(requestBody)), callback);
    }

    public void getMyOrderList(GetShopMyOrderListBody requestBody, ApiObserver callback) {
        toSubscribe(service.getMyOrderList(encrypt(requestBody)), callback);
    }

    public void getPackagingFeeRules(GetPackagingFeeRulesBody requestBody, ApiObserver callback) {
        toSubscribe(service.getPackagingFeeRules(encrypt(requestBody)), callback);
    }

    /**
     * This overrides the three-argument Base_API form. Unlike checkShopResponse it passes only
     * "C01", and it treats the token codes the same way.
     */
    @Override
    protected <T> void toSubscribe(Observable<? extends BaseResponse<T>> request, ApiObserver callback, boolean isSpecialResponseCodeNeedIgnore) {
        request.subscribeOn(Schedulers.io())
                .map(baseResponse -> {
                    String rc = baseResponse.getRc();
                    String rm = isDebug() ?
                            String.format("%s\n%s", baseResponse.getRm(), baseResponse.getRmDetail()) :
                            baseResponse.getRm();
                    switch (rc) {
                        case "C01":
                            return baseResponse;
                        case "TOKEN_IS_EXPIRED":
                        case "TOKEN_IS_NOT_EXIST":
                            if (isSpecialResponseCodeNeedIgnore) handleResponseCode(rc, rm);
                            throw new IgnoreException();
                        default:
                            throw new ApiException(rc, rm);
                    }
                })
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback);
    }

    public void getPointRedemptionRules(GetShopPointRedemptionRulesBody requestBody, ApiObserver callback) {
        subscribeChecked(service.getPointRedemptionRules(encrypt(requestBody)), callback, true);
    }

    public void getMenu(GetShopMenuBody requestBody, ApiObserver callback) {
        toSubscribe(service.getMenu(encrypt(requestBody)), callback);
    }

    public void getStoreSetting(GetShopStoreSettingBody requestBody, ApiObserver callback) {
        toSubscribe(service.getStoreSetting(encrypt(requestBody)), callback);
    }

    public void initCart(ShopInitCartBody requestBody, ApiObserver callback) {
        toSubscribe(service.initCart(encrypt(requestBody)), callback);
    }

    public void handleOrderExceptionDecision(ShopOrderExceptionDecisionBody requestBody, ApiObserver callback) {
        // This uses subscribeChecked with the flag set to true, like the other five checked calls.
        subscribeChecked(service.handleOrderExceptionDecision(encrypt(requestBody)), callback, true);
    }
}
