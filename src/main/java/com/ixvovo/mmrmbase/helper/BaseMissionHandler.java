/*
 * Declares the mission contract. Four calls open mission screens from a Context. A completion
 * report and three task searches are asynchronous, each delivering its payload through a
 * RequestCallback typed to that payload. All three searches take the isMyMission flag and return a
 * list of TaskInformationBean.
 */
package com.ixvovo.mmrmbase.helper;

import android.content.Context;

import com.ixvovo.mmrmbase.model.backend.mission.MissionTransactionInformationBean;
import com.ixvovo.mmrmbase.model.backend.mission.TaskInformationBean;
import com.ixvovo.mmrmbase.model.backend.mission.TaskInformationTaskTypeEnum;
import com.ixvovo.mmrmbase.RequestCallback;

import java.util.List;

public abstract class BaseMissionHandler {
    //Public Function
    public abstract void openMissionDetail(Context context, int missionId);
    public abstract void openMyAchievement(Context context);
    public abstract void openMyMission(Context context);
    public abstract void openMissionList(Context context);
    /**
     * taskType and finishTime are plain Strings, and a successful report yields a
     * MissionTransactionInformationBean.
     */
    public abstract void thirdPartyMissionComplete(Context context, String taskType, String finishTime, int customerId, int taskId, RequestCallback<MissionTransactionInformationBean> requestCallback);
    public abstract void searchThirdPartyTask(Context context, String taskType, boolean isMyMission, RequestCallback<List<TaskInformationBean>> requestCallback);
    /**
     * Here taskType carries the TaskInformationTaskTypeDef annotation, unlike the free-form String
     * in searchThirdPartyTask.
     */
    public abstract void searchTask(Context context, @TaskInformationTaskTypeEnum.TaskInformationTaskTypeDef String taskType, boolean isMyMission, RequestCallback<List<TaskInformationBean>> requestCallback);
    /**
     * This overload selects tasks by a list of integers instead of a single type.
     */
    public abstract void searchTask(Context context, List<Integer> list, boolean isMyMission, RequestCallback<List<TaskInformationBean>> requestCallback);
}
