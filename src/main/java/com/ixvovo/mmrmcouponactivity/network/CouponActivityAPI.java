/*
 * Sends the coupon activity requests through one shared Retrofit client. Each public request
 * method encrypts its body, hands it to the matching CouponActivityQuery endpoint and subscribes
 * the given ApiObserver through toSubscribe from MMRMBase_API. The instance is created lazily and
 * can be dropped with resetInstance so the next getInstance builds a new client.
 */
package com.ixvovo.mmrmcouponactivity.network;

import android.text.TextUtils;

import com.ixvovo.mmrmbase.network.MMRMBase_API;
import com.ixvovo.mmrmcouponactivity.model.backend.BriefCouponActivityBody;
import com.ixvovo.mmrmcouponactivity.model.backend.CouponActivityInformationBody;
import com.ixvovo.mmrmcouponactivity.model.backend.RedeemCouponActivityBody;
import com.ixvovo.mmrmcouponactivity.model.backend.SearchCouponActivityBody;
import com.ixvovo.wmaapikit.network.ApiObserver;

import retrofit2.Retrofit;

public class CouponActivityAPI extends MMRMBase_API {
    /*
        - COUPON_ACTIVITY_REDEEM_CODE_USED : 已使用的序號
     */
    public static final String RC_REDEEM_CODE_ERROR = "COUPON_ACTIVITY_REDEEM_CODE_ERROR";
    public static final String RC_REDEEM_CODE_USED = "COUPON_ACTIVITY_REDEEM_CODE_USED";
    /**
     * volatile so the double-checked locking in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile CouponActivityAPI instance;
    private CouponActivityQuery mCouponActivityQuery;

    private CouponActivityAPI() {
        // The service is created only when a server URL is set at construction time; the request
        // methods rely on mCouponActivityQuery having been created here.
        if (!TextUtils.isEmpty(getServerUrl())) {
            Retrofit mRetrofit = retrofitBuilder().build();
            mCouponActivityQuery = mRetrofit.create(CouponActivityQuery.class);
        }
    }

    public static CouponActivityAPI getInstance() {
        if (instance == null) {
            synchronized (CouponActivityAPI.class) {
                if (instance == null) {
                    instance = new CouponActivityAPI();
                }
            }
        }
        return instance;
    }

    public void briefCouponActivityType(BriefCouponActivityBody body, ApiObserver apiObserver) {
        toSubscribe(mCouponActivityQuery.briefCouponActivityType(encrypt(body)), apiObserver);
    }

    public void couponActivityInformation(CouponActivityInformationBody body, ApiObserver apiObserver) {
        toSubscribe(mCouponActivityQuery.couponActivityInformation(encrypt(body)), apiObserver);
    }

    public void redeemCouponActivity(RedeemCouponActivityBody body, ApiObserver apiObserver) {
        toSubscribe(mCouponActivityQuery.redeemCouponActivity(encrypt(body)), apiObserver);
    }

    @Override
    public void resetInstance() {
        // Only clears the static reference; the next getInstance call runs the constructor again
        // and reads the server URL anew.
        instance = null;
    }

    public void searchCouponActivity(SearchCouponActivityBody body, ApiObserver apiObserver) {
        toSubscribe(mCouponActivityQuery.searchCouponActivity(encrypt(body)), apiObserver);
    }
}
