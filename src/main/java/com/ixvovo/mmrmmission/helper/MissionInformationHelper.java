/*
 * Fetches mission details into the BaseInformationCacheHelper cache and requests pages of mission
 * ids, through a lazily created singleton. requestAPI sends all the requested ids in one call
 * together with the fullInfo flag. On success, each returned mission is cached under its own
 * mission id and the success handler runs once; on failure, the failure handler gets the server's
 * details. searchIdListAPI fetches one page of ids from the stored offset and hands the page to
 * the base class's handleIdList.
 */
package com.ixvovo.mmrmmission.helper;

import android.content.Context;

import com.ixvovo.mmrmmission.model.backend.MissionInformationBean;
import com.ixvovo.mmrmmission.model.backend.MissionInformationBody;
import com.ixvovo.mmrmmission.model.backend.MissionInformationResponse;
import com.ixvovo.mmrmmission.model.backend.SearchMissionBody;
import com.ixvovo.mmrmmission.model.backend.SearchMissionResponse;
import com.ixvovo.mmrmmission.network.MissionAPI;
import com.ixvovo.mmrmnetwork.helper.BaseInformationCacheHelper;
import com.ixvovo.wmaapikit.network.ApiObserver;
import com.ixvovo.wmaapikit.network.RequestCallback;

import java.util.ArrayList;
import java.util.Set;

import com.annimon.stream.Stream;

public class MissionInformationHelper extends BaseInformationCacheHelper<MissionInformationBean> {
    private static volatile MissionInformationHelper instance;

    public static MissionInformationHelper getInstance() {
        if (instance == null) {
            synchronized (MissionInformationHelper.class) {
                if (instance == null) {
                    instance = new MissionInformationHelper();
                }
            }
        }
        return instance;
    }

    private MissionInformationHelper() {}

    private void performMissionInformationRequest(Context context, Set<Integer> set, boolean fullInfo, BaseInformationCallbackData callbackData) {
        // The id set is copied into a list for the body, and any id the server does not return is
        // simply not cached.
        MissionInformationBody.Params params = new MissionInformationBody.Params(new ArrayList<>(set), fullInfo);
        MissionAPI.getInstance().missionInformation(new MissionInformationBody(params), new ApiObserver<>(context, new RequestCallback<MissionInformationResponse>() {
            @Override
            public void onRequestSuccess(MissionInformationResponse data) {
                // Each bean is keyed by the mission id inside the response, not by the requested
                // ids, and is stored with this call's fullInfo flag.
                Stream.of(data.getData()).forEach(missionInformationBean -> putCacheInformation(missionInformationBean.getMission_id(), missionInformationBean, fullInfo));
                // Success is reported only after every returned bean has been cached.
                handleRequestSuccessCallback(callbackData);
            }

            @Override
            public void onRequestFailure(boolean isApiFailure, String code, String msg) {
                handleRequestFailureCallback(isApiFailure, code, msg, callbackData);
            }

            @Override
            public void onRequestDone(String body) {
            }
        }));
    }

    private void performSearchMissionRequest(Context context, SearchIdWithInformationData callbackData) {
        // Only the offset held in the search data selects which page is requested.
        SearchMissionBody.Params params = new SearchMissionBody.Params(callbackData.getOffset());
        MissionAPI.getInstance().searchMission(new SearchMissionBody(params), new ApiObserver<>(context, new RequestCallback<SearchMissionResponse>() {
            @Override
            public void onRequestSuccess(SearchMissionResponse data) {
                // This page's ids and the next-page value go to the base class's handleIdList,
                // together with the same search data.
                handleIdList(context, data.getData().getMission_ids(), data.getNext(), callbackData);
            }

            @Override
            public void onRequestFailure(boolean isApiFailure, String code, String msg) {
                // Failure goes to the search data's own failure callback, when one is set, rather
                // than through handleRequestFailureCallback.
                if (callbackData.getFailureCallback() != null) {
                    callbackData.getFailureCallback().onLoadFailure(isApiFailure, code, msg);
                }
            }

            @Override
            public void onRequestDone(String body) {

            }
        }));
    }

    @Override
    protected MissionInformationBean handleReturnNullData() {
        // Each call creates a new, empty bean.
        return new MissionInformationBean();
    }

    @Override
    protected void requestAPI(Context context, Set<Integer> set, boolean fullInfo, BaseInformationCallbackData callbackData) {
        performMissionInformationRequest(context, set, fullInfo, callbackData);
    }

    @Override
    protected void searchIdListAPI(Context context, SearchIdWithInformationData searchIdWithInformationData) {
        performSearchMissionRequest(context, searchIdWithInformationData);
    }
}
