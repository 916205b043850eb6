/*
 * Other modules call in through BaseMyCouponInfoProvider, and init must come first, because every
 * method passes the one stored Context on to the cache, to MemberHelper or to ApiObserver; before
 * init that field is null. No method returns data: each result reaches the caller only through the
 * callback it passed in. Overloads differ only in whether a failure callback is handed along as
 * well.
 */
package com.ixvovo.mmrmmycoupon.provider;

import android.content.Context;

import com.ixvovo.mmrmbase.helper.MemberHelper;
import com.ixvovo.mmrmbase.provider.BaseMyCouponInfoProvider;
import com.ixvovo.mmrmmycouponapi.model.backend.CouponInformationBody;
import com.ixvovo.mmrmnetwork.model.callback.InformationDataCallback;
import com.ixvovo.mmrmnetwork.model.callback.InformationDataLoadFailureCallback;
import com.ixvovo.mmrmnetwork.model.callback.SingleInformationDataCallback;
import com.ixvovo.mmrmnetwork.model.mycoupon.CouponInformationBean;
import com.ixvovo.mmrmnetwork.model.mycoupon.CouponInformationResponse;
import com.ixvovo.mmrmnetwork.model.mycoupon.MyCouponDetailBody;
import com.ixvovo.mmrmnetwork.model.mycoupon.MyCouponDetailResponse;
import com.ixvovo.wmaapikit.network.ApiObserver;
import com.ixvovo.wmaapikit.network.RequestCallback;

import java.util.ArrayList;
import java.util.List;

import coupon.CouponApi;
import coupon.cache.CouponCache;

/**
 * Exposes coupon information through the shared provider interface (routes myCouponProviderKey,
 * myCouponInfoProvider, myCouponInfoProviderPath): the cached lookups go to the CouponCache
 * singleton, the uncached ones and the member's coupon detail straight to CouponApi.
 */
public class MyCouponInfoProvider implements BaseMyCouponInfoProvider {
    /**
     * Set only by init and read by every method below; there is no other place that assigns it.
     */
    private Context mContext;

    /** Must run before any other method here, since every call reads mContext. */
    @Override
    public void init(Context context) {
        this.mContext = context;
    }

    /**
     * Single-coupon lookup; couponId and dataCache are handed to the cache unchanged, and the
     * coupon arrives through dataCallback.
     */
    @Override
    public void getCouponInformation(int couponId, boolean dataCache, SingleInformationDataCallback<CouponInformationBean> dataCallback) {
        CouponCache.getInstance().getCacheInformation(mContext, couponId, dataCache, dataCallback);
    }

    /**
     * Same lookup as the overload above, with failureCallback passed to the cache as well.
     */
    @Override
    public void getCouponInformation(int couponId, boolean dataCache, SingleInformationDataCallback<CouponInformationBean> dataCallback, InformationDataLoadFailureCallback failureCallback) {
        CouponCache.getInstance().getCacheInformation(mContext, couponId, dataCache, dataCallback, failureCallback);
    }

    /** The request carries no coupon check switch, so ignoreCouponCheck changes nothing here. */
    @Override
    public void getCouponInformationWithoutDataCache(List<Integer> couponIdList, boolean ignoreCouponCheck, RequestCallback<CouponInformationResponse> dataCallback) {
        CouponInformationBody.Params params = new CouponInformationBody.Params();
        // The ids are copied into a new ArrayList, so later changes to the caller's list do not
        // alter this request; a null couponIdList throws NullPointerException here.
        params.setCoupon_ids(new ArrayList<>(couponIdList));
        // full_info is always true on this path; no caller choice reaches it.
        params.setFull_info(true);
        // This call skips CouponCache, and ApiObserver wraps dataCallback with the stored Context
        // to deliver the response.
        CouponApi.getInstance().fetchCouponInformation(new CouponInformationBody(params), new ApiObserver<>(mContext, dataCallback));
    }

    /**
     * Batch lookup; allInformationCouponIdList goes to the cache as is.
     */
    @Override
    public void getCouponInformation(List<Integer> couponIdList, boolean allInformationCouponIdList, InformationDataCallback<CouponInformationBean> dataCallback) {
        CouponCache.getInstance().getCacheInformation(mContext, couponIdList, allInformationCouponIdList, dataCallback);
    }

    @Override
    public void getCouponInformation(List<Integer> couponIdList, boolean allInformationCouponIdList, InformationDataCallback<CouponInformationBean> dataCallback, InformationDataLoadFailureCallback failureCallback) {
        CouponCache.getInstance().getCacheInformation(mContext, couponIdList, allInformationCouponIdList, dataCallback, failureCallback);
    }

    @Override
    public void getMyCouponDetail(int memberCouponId, RequestCallback<MyCouponDetailResponse> requestCallback) {
        MyCouponDetailBody.Params params = new MyCouponDetailBody.Params();
        params.setMy_coupon_id(memberCouponId);
        // The access token is read from MemberHelper at call time with the same Context, so it
        // reflects the member signed in when the request is built.
        CouponApi.getInstance().fetchMyCouponDetail(new MyCouponDetailBody(params, MemberHelper.getMemberAccessToken(mContext)), new ApiObserver<>(mContext, requestCallback));
    }

    @Override
    public void clearCouponInfoCache() {
        // CouponCache is a singleton, so clearing it affects every user of that cache, not only
        // this provider.
        CouponCache.getInstance().clearCache();
    }
}
