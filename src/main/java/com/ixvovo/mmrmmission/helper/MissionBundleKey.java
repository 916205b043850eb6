/*
 * Holds shared keys and tab values for passing mission screen arguments in a Bundle or a router
 * call, so the sender and the receiver must use the same constant.
 */
package com.ixvovo.mmrmmission.helper;

public class MissionBundleKey {

    public static final String MISSION_TAB_PRESELECT = "mission_tab_preselect";
    public static final String MISSION_DETAIL_MISSION_ID = "mission_detail_mission_id";
    /**
     * This key carries the mission data object, not an id, and the string written to the bundle is
     * what readers match on.
     */
    public static final String MISSION_DETAIL_MISSION_DATA = "mission_detail_mission_information";
    /**
     * These values are stored under MISSION_TAB_PRESELECT to choose the tab that opens: the
     * mission list, my missions or achievements.
     */
    public static final int CATEGORY_MISSION_LIST = 0;
    public static final int CATEGORY_MY_MISSION = 1;
    public static final int CATEGORY_ACHIEVEMENT = 2;

    public static final String MISSION_PROGRESS_DETAIL_MILESTONE_DATA = "mission_progress_detail_milestone_data";
    public static final String MISSION_PROGRESS_REWARD_MISSION_ID = "mission_progress_reward_mission_id";
    public static final String MISSION_PROGRESS_REWARD_MILESTONE_ID = "mission_progress_reward_milestone_id";
    public static final String MISSION_PROGRESS_REWARD_MILESTONE_REWARD_ID = "mission_progress_reward_milestone_reward_id";
    public static final String TASK_DETAIL_TASK_ID = "task_detail_task_id";
    public static final String TASK_DETAIL_TASK_INFORMATION = "task_detail_task_information";
    public static final String TASK_DETAIL_MY_TASK_HISTORY = "task_detail_my_task_history";

}
