/*
 * Process-wide entry point for the mission backend. A lazily created singleton builds a Retrofit
 * MissionQuery from the inherited builder. Each public method runs its request body through the
 * inherited encrypt, passes the result to the matching MissionQuery call, and hands the returned
 * Observable and the caller's observer to toSubscribe. resetInstance drops the cached instance, so
 * the next getInstance builds a new one against the current server URL.
 */
package com.ixvovo.mmrmmission.network;

import android.text.TextUtils;

import com.ixvovo.mmrmbase.network.MMRMBase_API;
import com.ixvovo.mmrmmission.model.backend.AppCompleteBody;
import com.ixvovo.mmrmmission.model.backend.MilestoneInformationBody;
import com.ixvovo.mmrmmission.model.backend.MissionInformationBody;
import com.ixvovo.mmrmmission.model.backend.MyMissionInformationBody;
import com.ixvovo.mmrmmission.model.backend.MyRewardRedeemStatusBody;
import com.ixvovo.mmrmmission.model.backend.MyTaskHistoryBody;
import com.ixvovo.mmrmmission.model.backend.SearchMissionBody;
import com.ixvovo.mmrmmission.model.backend.SearchMyAchievementBody;
import com.ixvovo.mmrmmission.model.backend.SearchMyMissionBody;
import com.ixvovo.mmrmmission.model.backend.TaskInformationBody;
import com.ixvovo.mmrmmission.model.backend.TransactionCheckBody;
import com.ixvovo.wmaapikit.network.ApiObserver;

public class MissionAPI extends MMRMBase_API {

    private static volatile MissionAPI instance;

    /**
     * Left null when no server URL is set at construction. Every request method dereferences it,
     * so a server URL has to be configured before the first getInstance, or the instance must be
     * reset afterwards.
     */
    private MissionQuery mMissionQuery;

    private MissionAPI() {
        if (!TextUtils.isEmpty(getServerUrl())) {
            mMissionQuery = retrofitBuilder()
                    .build()
                    .create(MissionQuery.class);
        }
    }

    public static MissionAPI getInstance() {
        // Double-checked locking: the volatile field makes the fully built instance visible to
        // other threads, and the second check inside the lock stops two threads that both saw null
        // from creating two instances.
        if (instance == null) {
            synchronized (MissionAPI.class) {
                if (instance == null) {
                    instance = new MissionAPI();
                }
            }
        }
        return instance;
    }

    /**
     * encrypt has to yield the GeneralSignBody that every MissionQuery method takes; each request
     * method below repeats this encrypt-then-subscribe pattern.
     */
    public void appComplete(AppCompleteBody body, ApiObserver observer) {
        toSubscribe(mMissionQuery.appComplete(encrypt(body)), observer);
    }

    public void milestoneInformation(MilestoneInformationBody body, ApiObserver observer) {
        toSubscribe(mMissionQuery.milestoneInformation(encrypt(body)), observer);
    }

    public void missionInformation(MissionInformationBody body, ApiObserver observer) {
        toSubscribe(mMissionQuery.missionInformation(encrypt(body)), observer);
    }

    public void myMissionInformation(MyMissionInformationBody body, ApiObserver observer) {
        toSubscribe(mMissionQuery.myMissionInformation(encrypt(body)), observer);
    }

    public void myRewardRedeemStatus(MyRewardRedeemStatusBody body, ApiObserver observer) {
        toSubscribe(mMissionQuery.myRewardRedeemStatus(encrypt(body)), observer);
    }

    public void myTaskHistory(MyTaskHistoryBody body, ApiObserver observer) {
        toSubscribe(mMissionQuery.myTaskHistory(encrypt(body)), observer);
    }

    @Override
    public void resetInstance() {
        // Only clears the static reference: holders of the old instance keep using its
        // MissionQuery, and the next getInstance builds a new one.
        instance = null;
    }

    public void searchMission(SearchMissionBody body, ApiObserver observer) {
        toSubscribe(mMissionQuery.searchMission(encrypt(body)), observer);
    }

    public void searchMyAchievement(SearchMyAchievementBody body, ApiObserver observer) {
        toSubscribe(mMissionQuery.searchMyAchievement(encrypt(body)), observer);
    }

    public void searchMyMission(SearchMyMissionBody body, ApiObserver observer) {
        toSubscribe(mMissionQuery.searchMyMission(encrypt(body)), observer);
    }

    public void taskInformation(TaskInformationBody body, ApiObserver observer) {
        toSubscribe(mMissionQuery.taskInformation(encrypt(body)), observer);
    }

    public void transactionCheck(TransactionCheckBody body, ApiObserver observer) {
        toSubscribe(mMissionQuery.transactionCheck(encrypt(body)), observer);
    }
}
