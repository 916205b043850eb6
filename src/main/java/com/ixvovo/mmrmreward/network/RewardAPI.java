/*
 * Gives one shared object that sends the three reward requests. The first getInstance call builds
 * a Retrofit RewardQuery, but only if getServerUrl() is non-empty at that moment. Each request
 * method runs the body through encrypt, passes the result to the matching RewardQuery call, and
 * hands the Observable plus the caller's observer to toSubscribe. resetInstance drops the shared
 * object, so the next getInstance builds a new one.
 */
package com.ixvovo.mmrmreward.network;

import android.text.TextUtils;

import com.ixvovo.mmrmbase.network.MMRMBase_API;
import com.ixvovo.mmrmreward.model.backend.MyRewardDetailBody;
import com.ixvovo.mmrmreward.model.backend.MyRewardDetailResponse;
import com.ixvovo.mmrmreward.model.backend.MyRewardListBody;
import com.ixvovo.mmrmreward.model.backend.MyRewardListResponse;
import com.ixvovo.mmrmreward.model.backend.RewardRedeemBody;
import com.ixvovo.mmrmreward.model.backend.RewardRedeemResponse;
import com.ixvovo.wmaapikit.network.ApiObserver;

import io.reactivex.Observable;

public class RewardAPI extends MMRMBase_API {
    /**
     * volatile lets the double-checked locking in getInstance publish a fully built object to
     * other threads.
     */
    private static volatile RewardAPI instance;
    /**
     * Left null when getServerUrl() was empty when this object was built.
     */
    private RewardQuery mRewardQuery;

    private RewardAPI() {
        if (!TextUtils.isEmpty(getServerUrl())) {
            mRewardQuery = retrofitBuilder()
                    .build()
                    .create(RewardQuery.class);
        }
    }

    /**
     * Checks once without a lock for speed, then again inside the lock, so that two threads racing
     * here build only one object.
     */
    public static RewardAPI getInstance() {
        if (instance == null) {
            synchronized (RewardAPI.class) {
                if (instance == null) {
                    instance = new RewardAPI();
                }
            }
        }
        return instance;
    }

    /**
     * encrypt turns the plain body into the GeneralSignBody that RewardQuery takes; toSubscribe
     * then delivers the result or the error to observer.
     */
    public void myRewardDetail(MyRewardDetailBody body, ApiObserver observer) {
        Observable<MyRewardDetailResponse> responseData = mRewardQuery.myRewardDetail(encrypt(body));
        toSubscribe(responseData, observer);
    }

    public void myRewardList(MyRewardListBody body, ApiObserver observer) {
        Observable<MyRewardListResponse> responseData = mRewardQuery.myRewardList(encrypt(body));
        toSubscribe(responseData, observer);
    }

    public void rewardRedeem(RewardRedeemBody body, ApiObserver observer) {
        Observable<RewardRedeemResponse> responseData = mRewardQuery.rewardRedeem(encrypt(body));
        toSubscribe(responseData, observer);
    }

    /**
     * The next getInstance call builds a new object, which reads getServerUrl() again.
     */
    @Override
    public void resetInstance() {
        instance = null;
    }
}
