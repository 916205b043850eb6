/*
 * Loads the point activities for a set of brands by chaining three requests. It first fetches the
 * brief activity types, then searches activities for the given brands limited to those types'
 * redeem types, then fetches information for the returned activity ids and passes it to the data
 * callback. Each step starts the next one only from its success handler; an empty result at either
 * of the first two steps ends the chain with an empty list, and a failure is forwarded to the
 * callback. workList tracks requests in flight so that onFinishLoad fires once none remain.
 */
package com.ixvovo.mmrmpointactivity.provider;

import android.content.Context;

import com.ixvovo.mmrmbase.model.backend.PointActivityInfoDataCallback;
import com.ixvovo.mmrmbase.provider.BasePointActivityInfoProvider;
import com.ixvovo.mmrmpointactivity.model.backend.BriefPointActivityTypeBean;
import com.ixvovo.mmrmpointactivity.model.backend.BriefPointActivityTypeBody;
import com.ixvovo.mmrmpointactivity.model.backend.BriefPointActivityTypeResponse;
import com.ixvovo.mmrmpointactivity.model.backend.PointActivityInformationBody;
import com.ixvovo.mmrmpointactivity.model.backend.PointActivityInformationResponse;
import com.ixvovo.mmrmpointactivity.model.backend.SearchPointActivityBody;
import com.ixvovo.mmrmpointactivity.model.backend.SearchPointActivityResponse;
import com.ixvovo.mmrmpointactivity.network.PointActivityAPI;
import com.ixvovo.wmaapikit.network.ApiObserver;
import com.ixvovo.wmaapikit.network.RequestCallback;

import java.util.ArrayList;
import java.util.List;

import appconfig.AppConfig;
import stream.ListStream;

public class PointActivityInfoProvider implements BasePointActivityInfoProvider {
    private Context mContext;
    /**
     * Holds the class name of each listener whose request is in flight. Each listener is a
     * distinct anonymous class, so the three names differ and each step adds and removes only its
     * own entry.
     */
    private List<String> workList = new ArrayList<>();
    private PointActivityInfoDataCallback mDataCallback;
    private List<Integer> mBrandIdList = new ArrayList<>();
    /**
     * Filled from the brief type response and read when the search parameters are built. It is
     * cleared at the start of each load so types from earlier loads do not pile up.
     */
    private List<BriefPointActivityTypeBean> mBriefPointActivityTypeBeanList = new ArrayList<>();
    private RequestCallback mBriefPointActivityTypeRequestListener = new RequestCallback<BriefPointActivityTypeResponse>() {
        @Override
        public void onRequestDone(String requestName) {
            workList.remove(requestName);
            updateWorkStatus();
        }

        // The apiCode is dropped and only the filtered flag and message are passed on. Because the
        // next request is started only on success, a failure here ends the chain.
        @Override
        public void onRequestFailure(boolean filtered, String apiCode, String message) {

            if (mDataCallback != null) {
                mDataCallback.onRequestFailure(filtered, message);
            }
        }

        @Override
        public void onRequestSuccess(BriefPointActivityTypeResponse response) {
            // A non-empty type list is stored and starts the search. An empty one ends the chain
            // with an empty list, and no search is sent.
            if (!response.isEmpty()) {

                mBriefPointActivityTypeBeanList.addAll(response.getData());

                performSearchPointActivityRequest();
            } else {

                if (mDataCallback != null) {
                    mDataCallback.onRequestSuccess(new ArrayList<>());
                }
            }
        }
    };
    private RequestCallback mSearchPointActivityRequestListener = new RequestCallback<SearchPointActivityResponse>() {
        @Override
        public void onRequestDone(String requestName) {
            workList.remove(requestName);
            updateWorkStatus();
        }

        @Override
        public void onRequestFailure(boolean filtered, String apiCode, String message) {

            if (mDataCallback != null) {
                mDataCallback.onRequestFailure(filtered, message);
            }
        }

        @Override
        public void onRequestSuccess(SearchPointActivityResponse response) {

            if (!response.isEmpty()) {

                // Only the activity ids from the search go on to the information request.
                performPointActivityInformationRequest(response.getData().getPoint_activity_ids());
            } else {

                mDataCallback.onRequestSuccess(new ArrayList<>());
            }
        }
    };
    private RequestCallback mPointActivityInformationRequestListener = new RequestCallback<PointActivityInformationResponse>() {
        @Override
        public void onRequestDone(String requestName) {
            workList.remove(requestName);
            updateWorkStatus();
        }

        @Override
        public void onRequestFailure(boolean filtered, String apiCode, String message) {

            if (mDataCallback != null) {
                mDataCallback.onRequestFailure(filtered, message);
            }
        }

        @Override
        public void onRequestSuccess(PointActivityInformationResponse response) {

            if (mDataCallback != null) {
                // The information response's data is the final list handed to the callback.
                mDataCallback.onRequestSuccess(response.getData());
            }
        }
    };

    /**
     * Builds the search parameters from the brand ids passed to getPointActivityInformation, a
     * fixed offset of 0 (the first page), and the redeem_type of every stored brief type. For
     * example, stored types free and redeem_code give redeem_types [free, redeem_code].
     */
    private SearchPointActivityBody.Params getDefaultSearchPointActivityRequestParams() {

        SearchPointActivityBody.Params params = new SearchPointActivityBody.Params();

        params.setBrand_ids(mBrandIdList);
        params.setOffset(0);
        params.setRedeem_types(ListStream.of(mBriefPointActivityTypeBeanList).map(BriefPointActivityTypeBean::getRedeem_type).toList());

        return params;
    }

    private void performBriefPointActivityTypeRequest() {

        // The name is added before the request is sent. The listener's onRequestDone removes it
        // and then calls updateWorkStatus.
        workList.add(mBriefPointActivityTypeRequestListener.getClass().getName());

        if (mDataCallback != null) {
            mDataCallback.onStartLoad();
        }

        BriefPointActivityTypeBody briefPointActivityTypeBody = new BriefPointActivityTypeBody();

        PointActivityAPI.getInstance().briefPointActivityType(briefPointActivityTypeBody, new ApiObserver<>(mContext, mBriefPointActivityTypeRequestListener));
    }

    private void performPointActivityInformationRequest(List<Integer> point_activity_ids) {

        workList.add(mPointActivityInformationRequestListener.getClass().getName());

        PointActivityInformationBody.Params params = new PointActivityInformationBody.Params();

        params.setPoint_activity_ids(point_activity_ids);
        params.setFull_info(false);

        PointActivityInformationBody body = new PointActivityInformationBody(params);

        PointActivityAPI.getInstance().pointActivityInformation(body, new ApiObserver<>(mContext, mPointActivityInformationRequestListener));
    }

    private void performSearchPointActivityRequest() {

        workList.add(mSearchPointActivityRequestListener.getClass().getName());

        SearchPointActivityBody searchPointActivityBody = new SearchPointActivityBody(getDefaultSearchPointActivityRequestParams());

        PointActivityAPI.getInstance().searchPointActivity(searchPointActivityBody, new ApiObserver<>(mContext, mSearchPointActivityRequestListener));
    }

    /**
     * Called after each onRequestDone. It reports the end of loading only when no tracked request
     * name remains in workList.
     */
    private void updateWorkStatus() {
        if (workList.isEmpty() && mDataCallback != null) {
            mDataCallback.onFinishLoad();
        }
    }

    /**
     * Stores the brand ids and the callback, which all three listeners share for this load, clears
     * the types from any earlier load and starts the chain. A second call during a running load
     * replaces the callback, so the earlier load's listeners report to the new one.
     */
    @Override
    public void getPointActivityInformation(List<Integer> brand_ids, PointActivityInfoDataCallback dataCallback) {

        this.mBrandIdList = brand_ids;
        this.mDataCallback = dataCallback;

        mBriefPointActivityTypeBeanList.clear();

        performBriefPointActivityTypeRequest();
    }

    /**
     * Maps a redeem type to a localized label, looked up as a string resource by name through
     * AppConfig; any other type gives an empty string. The argument must be non-null, because a
     * switch on a null String throws NullPointerException.
     */
    @Override
    public String getRedeemTypeName(String redeem_type) {
        switch (redeem_type) {
            case "free":
                return mContext.getString(AppConfig.getInstance().getResourceId("pointactivitylist_free"));
            case "redeem_code":
                return mContext.getString(AppConfig.getInstance().getResourceId("pointactivitylist_redeemcode"));
            default:
                return "";
        }
    }

    /**
     * Stores the Context used by the ApiObserver instances and by the string lookups. It must be
     * called before any load or label lookup.
     */
    @Override
    public void init(Context context) {

        this.mContext = context;
    }

}
