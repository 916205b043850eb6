/*
 * Keeps one process-wide cache of coupon information beans and fills it on demand from the coupon
 * API. The base helper calls requestAPI with the ids it needs; fetchCouponInformation builds a
 * request body from those ids and the full-info flag, and on success stores each returned bean
 * under its own coupon id before signalling the base success callback. Failures go straight to the
 * base failure handler without touching the cache.
 */
package coupon.cache;

import android.content.Context;

import com.ixvovo.mmrmmycouponapi.model.backend.CouponInformationBody;
import com.ixvovo.mmrmnetwork.helper.BaseInformationCacheHelper;
import com.ixvovo.mmrmnetwork.model.mycoupon.CouponInformationBean;
import com.ixvovo.mmrmnetwork.model.mycoupon.CouponInformationResponse;
import com.ixvovo.wmaapikit.network.ApiObserver;
import com.ixvovo.wmaapikit.network.RequestCallback;

import java.util.ArrayList;
import java.util.Set;

import coupon.CouponApi;

import stream.ListStream;

public class CouponCache extends BaseInformationCacheHelper<CouponInformationBean> {

    /**
     * volatile makes a thread that reads a non-null instance also see it fully constructed, which
     * the double-checked locking in getInstance relies on.
     */
    private volatile static CouponCache instance;

    private CouponCache() {
        super();
    }

    public static CouponCache getInstance() {
        if (null == instance) {
            synchronized (CouponCache.class) {
                // Checked again inside the lock so that two threads passing the outer check
                // together still create only one instance.
                if (null == instance) {
                    instance = new CouponCache();
                }
            }
        }
        return instance;
    }

    @Override
    protected CouponInformationBean handleReturnNullData() {
        // A new empty bean on each call, so callers never share one placeholder object.
        return new CouponInformationBean();
    }

    @Override
    protected void requestAPI(Context context, Set<Integer> reqIdSet, final boolean isFullInfo,
                              final BaseInformationCallbackData callbackData) {
        fetchCouponInformation(context, reqIdSet, isFullInfo, callbackData);
    }

    @Override
    protected void searchIdListAPI(Context context,
                                   SearchIdWithInformationData searchIdWithInformationData) {
    }

    private void fetchCouponInformation(Context context, Set<Integer> couponIdSet, final boolean isFullInfo,
                                        final BaseInformationCallbackData callbackData) {
        CouponInformationBody.Params couponInfoParam = new CouponInformationBody.Params();
        couponInfoParam.setFull_info(isFullInfo);
        // The id set is copied into a list because the body takes a list; its order is the set's
        // iteration order.
        couponInfoParam.setCoupon_ids(new ArrayList<>(couponIdSet));
        CouponInformationBody informationBody = new CouponInformationBody(couponInfoParam);

        CouponApi.getInstance().fetchCouponInformation(informationBody,
            new ApiObserver<>(context, new RequestCallback<CouponInformationResponse>() {
                private void cacheBean(boolean isFullInfo, CouponInformationBean bean) {
                    // Keyed by the coupon id carried in the returned bean, not by the requested
                    // id, and tagged with the full-info flag of this request.
                    putCacheInformation(bean.getCoupon_id(), bean, isFullInfo);
                }

                @Override
                public void onRequestSuccess(CouponInformationResponse response) {
                    // Every returned bean is cached before the success callback runs, so code
                    // reached through that callback finds the new entries.
                    ListStream.of(response.getData()).forEach(bean -> cacheBean(isFullInfo, bean));
                    handleRequestSuccessCallback(callbackData);
                }

                @Override
                public void onRequestDone(String traceId) {
                }

                @Override
                public void onRequestFailure(boolean isUnlockApp, String resultCode, String resultMessage) {
                    handleRequestFailureCallback(isUnlockApp, resultCode, resultMessage, callbackData);
                }
            }));
    }
}
