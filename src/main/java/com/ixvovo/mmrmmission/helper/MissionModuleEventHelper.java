/*
 * A singleton that relays mission screen events to a single MissionModuleEventCallback, which is
 * set through setMissionModuleEventCallback. Each public method forwards its arguments to the
 * callback method of the same name. While no callback is set, each method does nothing, so events
 * raised before registration, or after the callback is set to null, are dropped.
 */
package com.ixvovo.mmrmmission.helper;

import com.ixvovo.mmrmmission.model.backend.MissionInformationBean;
import com.ixvovo.mmrmmission.model.local.MissionDetailData;

public class MissionModuleEventHelper {
    /**
     * The instance is created on the first getInstance call, and the synchronized getter makes
     * sure this happens once across threads.
     */
    private static MissionModuleEventHelper sInstance;

    /**
     * Only one callback is held at a time, and setting a new one replaces the previous one.
     */
    private MissionModuleEventCallback mMissionModuleEventCallback;

    public static synchronized MissionModuleEventHelper getInstance() {
        if (sInstance == null) {
            sInstance = new MissionModuleEventHelper();
        }
        return sInstance;
    }

    public void openMissionList() {
        if (mMissionModuleEventCallback != null) {
            mMissionModuleEventCallback.openMissionList();
        }
    }

    public void openMyMission() {
        if (mMissionModuleEventCallback != null) {
            mMissionModuleEventCallback.openMyMission();
        }
    }

    public void openMyAchievement(){
        if (mMissionModuleEventCallback != null) {
            mMissionModuleEventCallback.openMyAchievement();
        }
    }

    public void missionClickMission(MissionInformationBean missionInformationBean) {
        if (mMissionModuleEventCallback != null) {
            mMissionModuleEventCallback.missionClickMission(missionInformationBean);
        }
    }

    public void missionClickTask(MissionDetailData missionDetailData, int taskIndex) {
        if (mMissionModuleEventCallback != null) {
            mMissionModuleEventCallback.missionClickTask(missionDetailData, taskIndex);
        }
    }

    public void missionClickProgressReward(MissionDetailData missionDetailData, int milestoneRewardIndex, int taskIndex) {
        if (mMissionModuleEventCallback != null) {
            mMissionModuleEventCallback.missionClickProgressReward(missionDetailData, milestoneRewardIndex, taskIndex);
        }
    }

    public void missionClickDetailInformation(MissionDetailData missionDetailData) {
        if (mMissionModuleEventCallback != null) {
            mMissionModuleEventCallback.missionClickDetailInformation(missionDetailData);
        }
    }

    public void setMissionModuleEventCallback(MissionModuleEventCallback missionModuleEventCallback) {
        mMissionModuleEventCallback = missionModuleEventCallback;
    }
}
