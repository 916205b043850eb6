/*
 * Lazily created singleton that forwards mission operations to a handler class. The class name is
 * read from a string resource and the class is instantiated by reflection. The operations are
 * opening mission screens, searching tasks and reporting third-party mission completion. If the
 * handler cannot be loaded, every method does nothing and its callback is never invoked.
 */
package com.ixvovo.mmrmbase.helper;

import tw.com.beyondplaza.vip.R;

import android.content.Context;

import com.ixvovo.mmrmbase.BaseMyApplication;
import com.ixvovo.mmrmbase.model.backend.mission.MissionTransactionInformationBean;
import com.ixvovo.mmrmbase.model.backend.mission.TaskInformationBean;
import com.ixvovo.mmrmbase.model.backend.mission.TaskInformationTaskTypeEnum;
import com.ixvovo.mmrmbase.RequestCallback;

import java.util.List;

public class MissionHelper {

    /**
     * volatile lets the double-checked lock below publish a fully constructed instance to other
     * threads.
     */
    private static volatile MissionHelper sInstance;

    public static MissionHelper getInstance() {
        if (sInstance == null) {
            synchronized (MissionHelper.class) {
                if (sInstance == null) {
                    sInstance = new MissionHelper();
                }
            }
        }
        return sInstance;
    }

    /**
     * Null when reflective loading failed; each method checks it before forwarding.
     */
    private BaseMissionHandler mBaseMissionHandler;

    /**
     * Any loading or cast failure is swallowed and not retried, because the singleton is built
     * only once.
     */
    private MissionHelper() {
        try {
            mBaseMissionHandler = (BaseMissionHandler) Class.forName(
                    BaseMyApplication.getContext().getString(R.string.MISSION_HANDLER_CLASS)).newInstance();
        } catch (Exception e) { }
    }

    public void openMissionDetail(Context context, int missionId) {
        if (mBaseMissionHandler != null) {
            mBaseMissionHandler.openMissionDetail(context, missionId);
        }
    }

    public void openMissionList(Context context) {
        if (mBaseMissionHandler != null) {
            mBaseMissionHandler.openMissionList(context);
        }
    }

    public void openMyAchievement(Context context) {
        if (mBaseMissionHandler != null) {
            mBaseMissionHandler.openMyAchievement(context);
        }
    }

    public void openMyMission(Context context) {
        if (mBaseMissionHandler != null) {
            mBaseMissionHandler.openMyMission(context);
        }
    }

    /**
     * Searches by a task type constant; the overload below searches by explicit task ids.
     */
    public void searchTask(Context context, @TaskInformationTaskTypeEnum.TaskInformationTaskTypeDef String taskType, boolean enable, RequestCallback<List<TaskInformationBean>> callback) {
        if (mBaseMissionHandler != null) {
            mBaseMissionHandler.searchTask(context, taskType, enable, callback);
        }
    }

    /**
     * Same search, filtered by task ids instead of type.
     */
    public void searchTask(Context context, List<Integer> taskIdList, boolean enable, RequestCallback<List<TaskInformationBean>> callback) {
        if (mBaseMissionHandler != null) {
            mBaseMissionHandler.searchTask(context, taskIdList, enable, callback);
        }
    }

    public void searchThirdPartyTask(Context context, String source, boolean enable, RequestCallback<List<TaskInformationBean>> callback) {
        if (mBaseMissionHandler != null) {
            mBaseMissionHandler.searchThirdPartyTask(context, source, enable, callback);
        }
    }

    /**
     * Passes both the mission task id and the cdp task id through unchanged to the handler.
     */
    public void thirdPartyMissionComplete(Context context, String source, String sourceUserId, int missionTaskId, int cdpTaskId, RequestCallback<MissionTransactionInformationBean> callback) {
        if (mBaseMissionHandler != null) {
            mBaseMissionHandler.thirdPartyMissionComplete(context, source, sourceUserId, missionTaskId, cdpTaskId, callback);
        }
    }

}
