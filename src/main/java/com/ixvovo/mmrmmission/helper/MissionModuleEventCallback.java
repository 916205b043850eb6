/*
 * Defines the callbacks for mission screen events: opening the three mission tabs, and clicks on a
 * mission, its detail information, a task or a progress reward.
 */
package com.ixvovo.mmrmmission.helper;

import com.ixvovo.mmrmmission.model.backend.MissionInformationBean;
import com.ixvovo.mmrmmission.model.local.MissionDetailData;

public interface MissionModuleEventCallback {
    void openMissionList();
    void openMyMission();
    void openMyAchievement();
    void missionClickMission(MissionInformationBean missionInformationBean);
    void missionClickDetailInformation(MissionDetailData missionDetailData);
    void missionClickTask(MissionDetailData missionDetailData, int taskIndex);
    void missionClickProgressReward(MissionDetailData missionDetailData, int milestoneRewardIndex, int taskIndex);
}
