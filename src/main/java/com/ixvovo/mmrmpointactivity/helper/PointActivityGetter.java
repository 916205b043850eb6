/*
 * Loads a page of point activities with two chained requests. A search returns activity ids and
 * the next page number, then an information request fetches details for those ids. Results reach
 * PointActivityGetterCallback, with onStartLoad before the search and onFinishLoad once workList
 * holds no pending request. The search ids wait in mActivityIdList until the information request
 * finishes. Set the callback before startRequest, since events arriving with no callback set are
 * dropped.
 */
package com.ixvovo.mmrmpointactivity.helper;

import android.content.Context;

import com.ixvovo.mmrmbase.model.backend.pointactivity.PointActivityInformationBean;
import com.ixvovo.mmrmpointactivity.model.backend.PointActivityInformationBody;
import com.ixvovo.mmrmpointactivity.model.backend.PointActivityInformationResponse;
import com.ixvovo.mmrmpointactivity.model.backend.SearchPointActivityBody;
import com.ixvovo.mmrmpointactivity.model.backend.SearchPointActivityResponse;
import com.ixvovo.mmrmpointactivity.model.local.PointActivityData;
import com.ixvovo.mmrmpointactivity.network.PointActivityAPI;
import com.ixvovo.wmaapikit.network.ApiObserver;
import com.ixvovo.wmaapikit.network.RequestCallback;

import java.util.ArrayList;
import java.util.List;

import stream.ListStream;

public class PointActivityGetter {

    public interface PointActivityGetterCallback {

        void onStartLoad();

        void onRequestFailure(boolean needFinish, String response);

        /**
         * nextPage is the search response's next value; an empty list with it means the search
         * returned no activities.
         */
        void onRequestSuccess(int nextPage, List<PointActivityData> pointActivityList);

        void onFinishLoad();
    }

    private static final String TAG = PointActivityGetter.class.getName();

    private Context mContext;

    private boolean mIsFullInfo;

    /**
     * System time from the latest non-empty search, stamped onto every PointActivityData built
     * from the details.
     */
    private String mSystemDatetime;

    /**
     * Pending request tokens, each entry being a listener's class name; entries are removed by the
     * token given to onRequestDone.
     */
    private List<String> workList = new ArrayList<>();

    private int mNextPage;

    private PointActivityGetterCallback mDataCallback;

    /**
     * Ids from the search, kept so that the detail results can be put back into search order.
     */
    private List<Integer> mActivityIdList = new ArrayList<>();

    private RequestCallback<SearchPointActivityResponse> mSearchPointActivityRequestListener =
            new RequestCallback<SearchPointActivityResponse>() {

        @Override
        public void onRequestSuccess(SearchPointActivityResponse response) {
            // Set even when the response is empty, so the callback always receives the latest page
            // value.
            mNextPage = response.getNext();
            if (!response.isEmpty()) {
                mSystemDatetime = response.getData().getSystem_datetime();
                // Ids are appended, not replaced, and are cleared only after the information
                // request succeeds or fails.
                mActivityIdList.addAll(response.getData().getPoint_activity_ids());
                performPointActivityInformationRequest(mActivityIdList);
            } else {
                // no more pointActivity
                if (mDataCallback != null) {
                    mDataCallback.onRequestSuccess(mNextPage, new ArrayList<>());
                }
            }
        }

        @Override
        public void onRequestFailure(boolean needFinish, String netStatus, String response) {
            if (mDataCallback != null) {
                mDataCallback.onRequestFailure(needFinish, response);
            }
        }

        @Override
        public void onRequestDone(String token) {
            workList.remove(token);
            updateWorkStatus();
        }
    };

    private RequestCallback<PointActivityInformationResponse> mPointActivityInformationRequestListener =
            new RequestCallback<PointActivityInformationResponse>() {

        @Override
        public void onRequestSuccess(PointActivityInformationResponse response) {
            // For each id in search order, takes the first detail bean with a matching id and
            // stamps it with mSystemDatetime. An id with no match yields an empty
            // PointActivityData, so the list length equals the id count: ids [3, 7] with details
            // for 7 only give [empty, item 7].
            List<PointActivityData> pointActivityList =
                    ListStream.of(mActivityIdList)
                            .map(id -> ListStream.of(response.getData())
                                    .filter(b -> id == b.getPoint_activity_id())
                                    .findFirst()
                                    .map(pointActivityInformation -> {
                                        PointActivityData pointActivityData =
                                                new PointActivityData(pointActivityInformation);
                                        pointActivityData.setSystemDatetime(mSystemDatetime);
                                        return pointActivityData;
                                    })
                                    .orElse(new PointActivityData()))
                                    .toList();

            if (mDataCallback != null) {
                mDataCallback.onRequestSuccess(mNextPage, pointActivityList);
            }
            mActivityIdList.clear();
        }

        @Override
        public void onRequestFailure(boolean needFinish, String netStatus, String response) {
            if (mDataCallback != null) {
                mDataCallback.onRequestFailure(needFinish, response);
            }
            mActivityIdList.clear();
        }

        @Override
        public void onRequestDone(String token) {
            workList.remove(token);
            updateWorkStatus();
        }
    };

    public PointActivityGetter(Context context) {
        mContext = context;
    }

    public void startRequest(SearchPointActivityBody.Params params, boolean isFullInfo) {

        // Stored here and sent later as full_info on the information request.
        mIsFullInfo = isFullInfo;
        performSearchPointActivityRequest(params);
    }

    private void performSearchPointActivityRequest(SearchPointActivityBody.Params params) {

        SearchPointActivityBody body = new SearchPointActivityBody(params);

        if (mDataCallback != null) {
            mDataCallback.onStartLoad();
        }
        // Registered before the call, so the removal in onRequestDone finds the entry and the
        // loading state stays open until then.
        workList.add(mSearchPointActivityRequestListener.getClass().getName());
        PointActivityAPI.getInstance().searchPointActivity(body,
                new ApiObserver<>(mContext, mSearchPointActivityRequestListener));
    }

    private void performPointActivityInformationRequest(List<Integer> pointActivityIdList) {

        PointActivityInformationBody.Params params = new PointActivityInformationBody.Params();
        params.setPoint_activity_ids(pointActivityIdList);
        params.setFull_info(mIsFullInfo);
        PointActivityInformationBody body = new PointActivityInformationBody(params);

        workList.add(mPointActivityInformationRequestListener.getClass().getName());
        PointActivityAPI.getInstance().pointActivityInformation(body,
                new ApiObserver<>(mContext, mPointActivityInformationRequestListener));
    }

    /**
     * onFinishLoad fires only when no tracked request remains pending.
     */
    private void updateWorkStatus() {

        if (workList.isEmpty() && mDataCallback != null) {
            mDataCallback.onFinishLoad();
        }
    }

    public String getTag() {
        return TAG;
    }

    public void setPointActivityGetterCallback(PointActivityGetterCallback callback) {
        mDataCallback = callback;
    }
}
