/*
 * Fetches milestone details into the cache kept by BaseInformationCacheHelper, through a lazily
 * created singleton. When the base class calls requestAPI with the ids it needs,
 * performMilestoneInformationRequest sends one request per id. Each response is stored only if its
 * milestone id matches the id requested. After the last request of the batch finishes, the base
 * class's success or failure handler is called once. Searching for id lists is not offered here,
 * because searchIdListAPI does nothing.
 */
package com.ixvovo.mmrmmission.helper;

import android.content.Context;

import com.ixvovo.mmrmmission.model.backend.MilestoneInformationBean;
import com.ixvovo.mmrmmission.model.backend.MilestoneInformationBody;
import com.ixvovo.mmrmmission.model.backend.MilestoneInformationResponse;
import com.ixvovo.mmrmmission.network.MissionAPI;
import com.ixvovo.mmrmnetwork.helper.BaseInformationCacheHelper;
import com.ixvovo.wmaapikit.network.ApiObserver;
import com.ixvovo.wmaapikit.network.RequestCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import com.annimon.stream.Stream;

public class MilestoneInformationHelper extends BaseInformationCacheHelper<MilestoneInformationBean> {
    /**
     * The field is volatile so that the double-checked locking in getInstance gives every thread a
     * fully built helper.
     */
    private static volatile MilestoneInformationHelper instance;

    public static MilestoneInformationHelper getInstance() {
        if (instance == null) {
            synchronized (MilestoneInformationHelper.class) {
                if (instance == null) {
                    instance = new MilestoneInformationHelper();
                }
            }
        }
        return instance;
    }

    private MilestoneInformationHelper() {}

    // One request per milestone id; the callback is reported once every pending request is done.
    private void performMilestoneInformationRequest(Context context, Set<Integer> set, BaseInformationCallbackData callbackData) {
        // Ids of this batch's requests still in flight, and a flag set once any of them fails.
        // Each batch has its own, so a batch started while an older one is pending does not
        // share them.
        List<Integer> workList = new ArrayList<>();
        // A one-element array is used because the anonymous callbacks can write into it but cannot
        // assign a captured local boolean. With an empty set no request is sent and neither
        // handler is ever called.
        final boolean[] isWorkFailure = {false};
        Stream.of(set).forEach(id -> {
            // The id is added before its request is sent, so onRequestDone for this id can find it
            // and remove it.
            workList.add(id);
            MilestoneInformationBody.Params params = new MilestoneInformationBody.Params(id);
            MissionAPI.getInstance().milestoneInformation(new MilestoneInformationBody(params), new ApiObserver<>(context, new RequestCallback<MilestoneInformationResponse>() {
                // Each request keeps its own copy of the failure details, and only the callback
                // that empties workList passes its copy on.
                boolean mIsApiFailure;
                String mCode;
                String mMsg;

                @Override
                public void onRequestSuccess(MilestoneInformationResponse data) {
                    // A response carrying a different milestone id is not cached, but
                    // onRequestDone still counts the request as finished.
                    if (id.intValue() == data.getData().getMilestone_id()) {
                        // The entry is cached with the full-information flag set to true, because
                        // requestAPI does not pass fullInfo on to this request.
                        putCacheInformation(id, data.getData(), true);
                    }
                }

                @Override
                public void onRequestFailure(boolean isApiFailure, String code, String msg) {
                    isWorkFailure[0] = true;
                    this.mIsApiFailure = isApiFailure;
                    mCode = code;
                    mMsg = msg;
                }

                @Override
                public void onRequestDone(String body) {
                    // Because id is an Integer, remove(Object) is the overload used, so the entry
                    // with that value is removed rather than the element at that index.
                    workList.remove(id);
                    if (workList.isEmpty()) {
                        if (isWorkFailure[0]) {
                            // The failure details reported are those held by this callback, which
                            // is the one that finished last.
                            handleRequestFailureCallback(mIsApiFailure, mCode, mMsg, callbackData);
                        } else {
                            handleRequestSuccessCallback(callbackData);
                        }
                    }
                }
            }));
        });
    }

    @Override
    protected MilestoneInformationBean handleReturnNullData() {
        return new MilestoneInformationBean();
    }

    @Override
    protected void requestAPI(Context context, Set<Integer> set, boolean fullInfo, BaseInformationCallbackData callbackData) {
        performMilestoneInformationRequest(context, set, callbackData);
    }

    @Override
    protected void searchIdListAPI(Context context, SearchIdWithInformationData searchIdWithInformationData) {
    }
}
