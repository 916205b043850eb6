/*
 * Exposes the subscription backend as a lazily created singleton on top of the shared Base_API
 * networking base. The constructor asks the inherited retrofitBuilder for a Retrofit client and
 * creates the SubscriptionService proxy from it. Each public request method then converts its
 * typed body with the inherited encrypt, calls the matching service endpoint, and hands the
 * resulting Observable and the caller's ApiObserver to toSubscribe. Server URL, context, debug
 * flag, reflect class name and response-code handling all come from SubscriptionApiConfig, so that
 * configuration has to be in place before the first getInstance call.
 */
package subscription.api;

import android.content.Context;
import android.text.TextUtils;

import com.ixvovo.mmrmnetwork.network.Base_API;
import com.ixvovo.mmrmsubscriptionapi.model.mysubscription.RedeemPrivilegeBody;
import com.ixvovo.mmrmsubscriptionapi.model.mysubscription.SubscriptionGetMyProgramDetailBody;
import com.ixvovo.mmrmsubscriptionapi.model.mysubscription.SubscriptionGetMyProgramListBody;
import com.ixvovo.mmrmsubscriptionapi.model.mysubscription.SubscriptionGetMySubscriptionOrderDetailBody;
import com.ixvovo.mmrmsubscriptionapi.model.mysubscription.SubscriptionGetMySubscriptionOrderListBody;
import com.ixvovo.mmrmsubscriptionapi.model.order.SubscriptionCreateOrderBody;
import com.ixvovo.mmrmsubscriptionapi.model.subscription.SubscriptionGetActivityCategoryBody;
import com.ixvovo.mmrmsubscriptionapi.model.subscription.SubscriptionGetProgramDetailBody;
import com.ixvovo.mmrmsubscriptionapi.model.subscription.SubscriptionGetProgramListBody;
import com.ixvovo.mmrmsubscriptionapi.model.subscription.SubscriptionGetProgramPrivilegeDetailBody;
import com.ixvovo.wmaapikit.network.ApiObserver;

import config.SubscriptionApiConfig;

/**
 * subscription API 管理
 */

public class SubscriptionApi extends Base_API {
    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully constructed
     * object to other threads.
     */
    private static volatile SubscriptionApi instance;
    /**
     * Set only when the configured server URL is non-empty at construction time, otherwise it
     * stays null, and every request method below dereferences it.
     */
    private SubscriptionService service;

    private SubscriptionApi() {
        if (!TextUtils.isEmpty(getServerUrl())) {
            service = retrofitBuilder()
                    .build()
                    .create(SubscriptionService.class);
        }
    }

    /**
     * The outer null check skips locking once the singleton exists. The inner check, made under
     * the lock, stops two threads that both saw null from each building an instance.
     */
    public static SubscriptionApi getInstance() {
        if (instance == null) {
            synchronized (SubscriptionApi.class) {
                if (instance == null) {
                    instance = new SubscriptionApi();
                }
            }
        }
        return instance;
    }

    @Override
    protected String getServerUrl() {
        return SubscriptionApiConfig.getServerUrl();
    }

    @Override
    protected Context getContext() {
        return SubscriptionApiConfig.getContext();
    }

    @Override
    protected String getNetworkReflectClassName() {
        return SubscriptionApiConfig.getNetworkReflectClassName();
    }

    @Override
    protected void handleResponseCode(String code, String message) {
        // Codes are forwarded only when a special handler is registered in the config; with none
        // set, the code and message go no further here.
        if (SubscriptionApiConfig.getSpecialRcHandler() != null) {
            SubscriptionApiConfig.getSpecialRcHandler().onHandleSpecialRC(code, message);
        }
    }

    @Override
    protected boolean isDebug() {
        return SubscriptionApiConfig.isDebug();
    }

    /**
     * 取得訂閱類別
     */
    public void getActivityCategory(SubscriptionGetActivityCategoryBody mBody, ApiObserver apiObserver) {
        // Every request method follows this pattern: the body is turned into the signed body type
        // the service accepts, and toSubscribe takes over subscribing to the Observable and
        // delivering to apiObserver.
        toSubscribe(service.getActivityCategory(encrypt(mBody)), apiObserver);
    }

    /**
     * 取得方案
     */
    public void getProgramList(SubscriptionGetProgramListBody mBody, ApiObserver apiObserver) {
        toSubscribe(service.getProgramList(encrypt(mBody)), apiObserver);
    }

    /**
     * 取得方案明細
     */
    public void getProgramDetail(SubscriptionGetProgramDetailBody mBody, ApiObserver apiObserver) {
        toSubscribe(service.getProgramDetail(encrypt(mBody)), apiObserver);
    }

    /**
     * 取得方案權益明細
     */
    public void getProgramPrivilegeDetail(SubscriptionGetProgramPrivilegeDetailBody mBody, ApiObserver apiObserver) {
        toSubscribe(service.getProgramPrivilegeDetail(encrypt(mBody)), apiObserver);
    }

    /**
     * 建立訂閱訂單
     */
    public void createOrder(SubscriptionCreateOrderBody mBody, ApiObserver apiObserver) {
        toSubscribe(service.createOrder(encrypt(mBody)), apiObserver);
    }

    /**
     * 取得訂閱訂單列表
     */
    public void getOrderList(SubscriptionGetMySubscriptionOrderListBody mBody, ApiObserver apiObserver) {
        toSubscribe(service.getOrderList(encrypt(mBody)), apiObserver);
    }

    /**
     * 取得訂閱訂單明細
     */
    public void getOrderDetail(SubscriptionGetMySubscriptionOrderDetailBody mBody, ApiObserver apiObserver) {
        toSubscribe(service.getOrderDetail(encrypt(mBody)), apiObserver);
    }

    /**
     * 取得我的方案
     */
    public void getMyProgramList(SubscriptionGetMyProgramListBody mBody, ApiObserver apiObserver) {
        toSubscribe(service.getMyProgramList(encrypt(mBody)), apiObserver);
    }

    /**
     * 取得我的方案，並將旗標傳給 toSubscribe
     */
    public void getMyProgramListWithLoading(SubscriptionGetMyProgramListBody mBody, ApiObserver apiObserver, boolean flagShowLoading) {
        // Hits the same endpoint as getMyProgramList; the only difference is that the
        // three-argument toSubscribe overload receives flagShowLoading.
        toSubscribe(service.getMyProgramList(encrypt(mBody)), apiObserver, flagShowLoading);
    }

    /**
     * 取得我的方案明細
     */
    public void getMyProgramDetail(SubscriptionGetMyProgramDetailBody mBody, ApiObserver apiObserver) {
        toSubscribe(service.getMyProgramDetail(encrypt(mBody)), apiObserver);
    }

    /**
     * 兌換權益
     */
    public void redeemPrivilege(RedeemPrivilegeBody mBody, ApiObserver apiObserver) {
        toSubscribe(service.redeemPrivilege(encrypt(mBody)), apiObserver);
    }

    @Override
    public void resetInstance() {
        // Clearing the reference makes the next getInstance build a new object, which rereads the
        // server URL from SubscriptionApiConfig and creates a fresh service proxy; callers still
        // holding the old instance keep using it.
        instance = null;
    }

}
