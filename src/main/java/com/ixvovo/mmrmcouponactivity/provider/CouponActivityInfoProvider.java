/*
 * Loads the coupon activities for a set of brands by chaining three requests: the brief activity
 * types, then a search built from those types and the brand ids, then the information for the
 * found activity ids. Each step starts the next one from its success handler, and an empty
 * response ends the chain by reporting an empty list. Request keys in workList track running
 * requests so onStartLoad fires when the chain begins and onFinishLoad when the list empties. init
 * must supply the Context before any request or getRedeemTypeName, which turns a redeem type into
 * display text.
 */
package com.ixvovo.mmrmcouponactivity.provider;

import android.content.Context;
import android.text.TextUtils;

import com.ixvovo.mmrmbase.model.CouponActivityInfoDataCallback;
import com.ixvovo.mmrmbase.model.backend.couponactivity.CouponActivityInformationResponse;
import com.ixvovo.mmrmbase.model.local.RedeemPointConditionData;
import com.ixvovo.mmrmbase.provider.BaseCouponActivityInfoProvider;
import com.ixvovo.mmrmcouponactivity.model.backend.BriefCouponActivityBody;
import com.ixvovo.mmrmcouponactivity.model.backend.BriefCouponActivityTypeBean;
import com.ixvovo.mmrmcouponactivity.model.backend.BriefCouponActivityTypeResponse;
import com.ixvovo.mmrmcouponactivity.model.backend.CouponActivityInformationBody;
import com.ixvovo.mmrmcouponactivity.model.backend.SearchCouponActivityBody;
import com.ixvovo.mmrmcouponactivity.model.backend.SearchCouponActivityResponse;
import com.ixvovo.mmrmcouponactivity.network.CouponActivityAPI;
import com.ixvovo.mmrmnetwork.model.point.PointInformationResponseBean;
import com.ixvovo.wmaapikit.network.ApiObserver;
import com.ixvovo.wmaapikit.network.RequestCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import appconfig.AppConfig;
import com.annimon.stream.Stream;

public class CouponActivityInfoProvider implements BaseCouponActivityInfoProvider {
    private Context mContext;
    // keys of running requests; loading finishes once it is empty
    private List<String> workList = new ArrayList<>();
    private CouponActivityInfoDataCallback mDataCallback;
    /**
     * Replaced by the caller's list in getCouponActivityInformation and read when the search
     * params are built.
     */
    private List<Integer> mBrandIdList = new ArrayList<>();
    /**
     * Redeem type beans from the first request; cleared at the start of each load so types from an
     * earlier load do not leak into the next search.
     */
    private List<BriefCouponActivityTypeBean> mBriefCouponActivityTypeBeanList = new ArrayList<>();
    private RequestCallback mBriefCouponActivityTypeRequestListener = new RequestCallback<BriefCouponActivityTypeResponse>() {
        @Override
        public void onRequestDone(String taskKey) {
            // Each listener is its own anonymous class, so its class name is a distinct key;
            // remove drops one occurrence, so a key added twice needs two done calls.
            workList.remove(taskKey);
            updateWorkStatus();
        }

        @Override
        public void onRequestFailure(boolean isLogout, String rc, String message) {
            // The rc is not passed on; only the logout flag and message reach the callback.
            if (mDataCallback != null)
                mDataCallback.onRequestFailure(isLogout, message);
        }

        @Override
        public void onRequestSuccess(BriefCouponActivityTypeResponse data) {
            // An empty type list ends the chain with an empty result instead of searching.
            if (!data.isEmpty()) {
                mBriefCouponActivityTypeBeanList.addAll(data.getData());
                // Adding the next request's key here keeps workList non-empty across the chain as
                // long as onRequestDone for this step runs after this method.
                performSearchCouponActivityRequest();
            } else if (mDataCallback != null)
                mDataCallback.onRequestSuccess(new ArrayList<>());
        }
    };
    private RequestCallback mSearchCouponActivityRequestListener = new RequestCallback<SearchCouponActivityResponse>() {
        @Override
        public void onRequestDone(String taskKey) {
            workList.remove(taskKey);
            updateWorkStatus();
        }

        @Override
        public void onRequestFailure(boolean isLogout, String rc, String message) {
            if (mDataCallback != null)
                mDataCallback.onRequestFailure(isLogout, message);
        }

        @Override
        public void onRequestSuccess(SearchCouponActivityResponse data) {
            // The found activity ids feed the information request; with no result the chain ends
            // with an empty list.
            if (!data.isEmpty())
                performCouponActivityInformationRequest(data.getData().getCoupon_activity_ids());
            else if (mDataCallback != null)
                mDataCallback.onRequestSuccess(new ArrayList<>());
        }
    };
    private RequestCallback mCouponActivityInformationRequestListener = new RequestCallback<CouponActivityInformationResponse>() {
        @Override
        public void onRequestDone(String taskKey) {
            workList.remove(taskKey);
            updateWorkStatus();
        }

        @Override
        public void onRequestFailure(boolean isLogout, String rc, String message) {
            if (mDataCallback != null)
                mDataCallback.onRequestFailure(isLogout, message);
        }

        @Override
        public void onRequestSuccess(CouponActivityInformationResponse data) {
            // Last step: the activity information is passed to the callback unchanged.
            if (mDataCallback != null)
                mDataCallback.onRequestSuccess(data.getData());
        }
    };

    private SearchCouponActivityBody.Params getDefaultSearchCouponActivityRequestParams() {
        SearchCouponActivityBody.Params params = new SearchCouponActivityBody.Params();
        params.setBrand_ids(mBrandIdList);
        params.setOffset(0);
        // Each type bean contributes its redeem type in order; for example types free and point
        // give redeem_types [free, point]. A point bean also sets the point and external point
        // ids, so with several point beans the last one wins.
        params.setRedeem_types(Stream.of(mBriefCouponActivityTypeBeanList).map(bean -> {
            if (TextUtils.equals(bean.getRedeem_type(), "point")) {
                params.setPoint_ids(bean.getPoint_ids());
                params.setExternal_point_ids(bean.getExternal_point_ids());
            }
            return bean.getRedeem_type();
        }).toList());
        return params;
    }

    private void performBriefCouponActivityTypeRequest() {
        // The key is added before the request is sent, so the list is non-empty when the request
        // reports done.
        workList.add(mBriefCouponActivityTypeRequestListener.getClass().getName());
        if (mDataCallback != null)
            mDataCallback.onStartLoad();
        BriefCouponActivityBody body = new BriefCouponActivityBody();
        CouponActivityAPI.getInstance().briefCouponActivityType(body, new ApiObserver<>(mContext, mBriefCouponActivityTypeRequestListener));
    }

    private void performCouponActivityInformationRequest(List<Integer> couponActivityIdList) {
        workList.add(mCouponActivityInformationRequestListener.getClass().getName());
        CouponActivityInformationBody.Params params = new CouponActivityInformationBody.Params();
        params.setCoupon_activity_ids(couponActivityIdList);
        params.setFull_info(false);
        CouponActivityInformationBody body = new CouponActivityInformationBody(params);
        CouponActivityAPI.getInstance().couponActivityInformation(body, new ApiObserver<>(mContext, mCouponActivityInformationRequestListener));
    }

    private void performSearchCouponActivityRequest() {
        workList.add(mSearchCouponActivityRequestListener.getClass().getName());
        SearchCouponActivityBody body = new SearchCouponActivityBody(getDefaultSearchCouponActivityRequestParams());
        CouponActivityAPI.getInstance().searchCouponActivity(body, new ApiObserver<>(mContext, mSearchCouponActivityRequestListener));
    }

    private void updateWorkStatus() {
        // onFinishLoad fires only once no tracked request remains.
        if (workList.isEmpty())
            if (mDataCallback != null)
                mDataCallback.onFinishLoad();
    }

    @Override
    public void getCouponActivityInformation(List<Integer> brandIdList, CouponActivityInfoDataCallback mDataCallback) {
        // The brand ids are stored, not copied, so later changes by the caller show up in the
        // search params.
        this.mBrandIdList = brandIdList;
        this.mDataCallback = mDataCallback;
        mBriefCouponActivityTypeBeanList.clear();
        performBriefCouponActivityTypeRequest();
    }

    @Override
    public void init(Context context) {
        this.mContext = context;
    }

    @Override
    public String getRedeemTypeName(String redeemType, List<RedeemPointConditionData> pointConditionDataList,
                                    Map<Integer, PointInformationResponseBean> pointMap, Map<Integer, PointInformationResponseBean> externalPointMap) {
        // A String switch throws NullPointerException on a null redeemType; unknown types fall
        // through to an empty string.
        switch (redeemType) {
            case "redeem_code":
                return mContext.getString(AppConfig.getInstance().getStringResId("couponactivitylist_redeemcode"));
            case "free":
                return mContext.getString(AppConfig.getInstance().getStringResId("couponactivitylist_free"));
            case "point":
                StringBuilder point = new StringBuilder();
                for (int i = 0; i < pointConditionDataList.size(); i++) {
                    // Point type 0 looks up the point id in pointMap, any other type in
                    // externalPointMap; a condition with no match is skipped.
                    PointInformationResponseBean pointInformationResponseBean = pointConditionDataList.get(i).getPointType() == 0
                            ? pointMap.get(pointConditionDataList.get(i).getPointId())
                            : externalPointMap.get(pointConditionDataList.get(i).getPointId());
                    if (pointInformationResponseBean != null) {
                        // Each part comes from the couponactivitylist_footerpoint string filled
                        // with the point title and amount, and parts are joined by " / ", so two
                        // found conditions give "first / second".
                        point.append(mContext.getString(AppConfig.getInstance().getStringResId("couponactivitylist_footerpoint")
                                , pointInformationResponseBean.getTitle()
                                , pointConditionDataList.get(i).getAmount()));
                        if (i != pointConditionDataList.size() - 1) {
                            point.append(" / ");
                        }
                    }
                }
                return point.toString();
        }
        return "";
    }
}
