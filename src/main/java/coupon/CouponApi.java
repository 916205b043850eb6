/*
 * Singleton client for the coupon endpoints: list, detail, information, redeem and transfer. Every
 * request method follows the same path: encrypt the request model into a GeneralSignBody, get an
 * Observable from CouponApiService, and pass it with the caller's observer to toSubscribe. The
 * overridden Base_API hooks read their values from AppSession. resetInstance drops the singleton,
 * so the next getInstance builds it again.
 */
package coupon;

import android.content.Context;
import android.text.TextUtils;

import com.ixvovo.mmrmmycouponapi.model.backend.CouponInformationBody;
import com.ixvovo.mmrmmycouponapi.model.backend.CouponRedeemBody;
import com.ixvovo.mmrmmycouponapi.model.backend.MyCouponListBody;
import com.ixvovo.mmrmmycouponapi.model.backend.MyCouponListResponse;
import com.ixvovo.mmrmmycouponapi.model.backend.TransferMyCouponBody;
import com.ixvovo.mmrmnetwork.model.base.EmptyResultResponse;
import com.ixvovo.mmrmnetwork.model.base.GeneralSignBody;
import com.ixvovo.mmrmnetwork.model.mycoupon.CouponInformationResponse;
import com.ixvovo.mmrmnetwork.model.mycoupon.MyCouponDetailBody;
import com.ixvovo.mmrmnetwork.model.mycoupon.MyCouponDetailResponse;
import com.ixvovo.mmrmnetwork.network.Base_API;
import com.ixvovo.wmaapikit.network.ApiObserver;

import io.reactivex.Observable;

import app.config.AppSession;

/**
 * api.
 * Use for calling the api.
 */
public class CouponApi extends Base_API {

    private static volatile CouponApi instance = null;
    private CouponApiService service;

    /**
     * service is created only if getServerUrl() returns non-empty text at construction. If it is
     * empty, service stays null and every request method would throw NullPointerException until
     * the instance is reset and rebuilt.
     */
    private CouponApi() {
        super();
        if (!TextUtils.isEmpty(getServerUrl())) {
            service = retrofitBuilder()
                    .build()
                    .create(CouponApiService.class);
        }
    }

    public static CouponApi getInstance() {
        if (instance == null) {
            synchronized (CouponApi.class) {
                if (instance == null) {
                    instance = new CouponApi();
                }
            }
        }
        return instance;
    }

    /***** logic *****/

    public void fetchCouponInformation(CouponInformationBody api_body, ApiObserver observer){
        GeneralSignBody body = encrypt(api_body);
        Observable<CouponInformationResponse> request = service.couponInformation(body);
        toSubscribe(request,observer);
    }

    public void fetchMyCouponDetail(MyCouponDetailBody api_body, ApiObserver observer) {
        GeneralSignBody body = encrypt(api_body);
        Observable<MyCouponDetailResponse> request = service.myCouponDetail(body);
        toSubscribe(request, observer);
    }

    /**
     * Redeem and transfer both return EmptyResultResponse, so the observer gets the outcome of the
     * call but no payload.
     */
    public void redeemCoupon(CouponRedeemBody api_body, ApiObserver observer){
        GeneralSignBody body = encrypt(api_body);
        Observable<EmptyResultResponse> request = service.redeemCoupon(body);
        toSubscribe(request,observer);
    }

    public void fetchMyCouponList(MyCouponListBody api_body, ApiObserver observer) {
        GeneralSignBody body = encrypt(api_body);
        Observable<MyCouponListResponse> request = service.myCouponList(body);
        toSubscribe(request, observer);
    }

    /**
     * Delegates to fetchMyCouponList, so both names send the same my_coupon_list request with the
     * same observer.
     */
    public void getMyCouponList(MyCouponListBody body, ApiObserver observer) {
        fetchMyCouponList(body, observer);
    }

    public void transferMyCoupon(TransferMyCouponBody api_body, ApiObserver observer){
        GeneralSignBody body = encrypt(api_body);
        Observable<EmptyResultResponse> request = service.transferMyCoupon(body);
        toSubscribe(request,observer);
    }

    /**
     * Special response codes reach the AppSession listener only when one is registered; with none,
     * they are not acted on here.
     */
    @Override
    protected void handleResponseCode(String responseCode, String resultDesc) {
        if (AppSession.getListener() != null) {
            AppSession.getListener().onHandleSpecialRC(responseCode,resultDesc);
        }
    }

    @Override
    protected Context getContext() {
        return AppSession.getContext();
    }

    @Override
    protected String getNetworkReflectClassName() {
        return AppSession.getChannelId();
    }

    @Override
    protected String getServerUrl() {
        return AppSession.getToken();
    }

    @Override
    protected boolean isDebug() {
        return AppSession.isEnabled();
    }

    /**
     * Clears only the static reference. Any instance a caller still holds keeps its old service.
     */
    @Override
    public void resetInstance() {
        instance = null;
    }

}
