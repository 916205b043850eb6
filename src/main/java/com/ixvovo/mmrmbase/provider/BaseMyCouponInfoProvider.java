/*
 * Contract for a provider of coupon data: coupon information by one id or a list of ids, and the
 * detail of one member coupon. Results come back through callbacks, and clearCouponInfoCache drops
 * cached coupon data.
 */
package com.ixvovo.mmrmbase.provider;

import android.content.Context;

import com.ixvovo.mmrmnetwork.model.callback.InformationDataCallback;
import com.ixvovo.mmrmnetwork.model.callback.InformationDataLoadFailureCallback;
import com.ixvovo.mmrmnetwork.model.callback.SingleInformationDataCallback;
import com.ixvovo.mmrmnetwork.model.mycoupon.CouponInformationBean;
import com.ixvovo.mmrmnetwork.model.mycoupon.CouponInformationResponse;
import com.ixvovo.mmrmnetwork.model.mycoupon.MyCouponDetailResponse;
import com.ixvovo.wmaapikit.network.RequestCallback;

import java.util.List;

import provider.BaseProvider;

public interface BaseMyCouponInfoProvider extends BaseProvider {

    @Override
    void init(Context context);

    void getCouponInformation(int couponId, boolean dataCache, SingleInformationDataCallback<CouponInformationBean> dataCallback);

    void getCouponInformation(int couponId, boolean dataCache, SingleInformationDataCallback<CouponInformationBean> dataCallback, InformationDataLoadFailureCallback failureCallback);

    /**
     * The WithoutDataCache form returns the raw CouponInformationResponse through a
     * RequestCallback. It takes an ignoreCouponCheck flag where the other lookups take a cache
     * flag.
     */
    void getCouponInformationWithoutDataCache(List<Integer> couponIdList, boolean ignoreCouponCheck, RequestCallback<CouponInformationResponse> dataCallback);

    /**
     * List lookups take allInformationCouponIdList in the place where single lookups take
     * dataCache.
     */
    void getCouponInformation(List<Integer> couponIdList, boolean allInformationCouponIdList, InformationDataCallback<CouponInformationBean> dataCallback);

    void getCouponInformation(List<Integer> couponIdList, boolean allInformationCouponIdList, InformationDataCallback<CouponInformationBean> dataCallback, InformationDataLoadFailureCallback failureCallback);

    /**
     * Keyed by memberCouponId, not couponId, and returns the full response through a
     * RequestCallback.
     */
    void getMyCouponDetail(int memberCouponId, RequestCallback<MyCouponDetailResponse> requestCallback);

    void clearCouponInfoCache();
}
