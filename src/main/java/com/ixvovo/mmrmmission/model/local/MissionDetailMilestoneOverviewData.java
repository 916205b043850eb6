/*
 * Describes one milestone in the overview list: its id, status, title, the previous milestone's
 * title, a completion amount, a completed-task count and the backend task progress items. The
 * status lives in mStatus and can be read in two ways with different fallbacks. getStatus treats
 * an unset status as locked, while getmStatus returns "" for it, so the caller's choice of getter
 * decides how a missing status behaves.
 */
package com.ixvovo.mmrmmission.model.local;

import com.ixvovo.mmrmmission.model.backend.MyMissionTaskProgressBean;

import java.util.ArrayList;
import java.util.List;

public class MissionDetailMilestoneOverviewData {

    /**
     * 里程碑id
     */
    private int milestoneId;

    /**
     * 里程碑狀態
     */
    private String mStatus;

    /**
     * 里程碑標題
     */
    private String milestoneTitle;

    /**
     * 前一個里程碑標題
     */
    private String previousTitle;

    /**
     * 里程碑完成度
     */
    private int milestoneTaskCompleteAmount;

    /**
     * 里程碑任務進度
     */
    private List<MyMissionTaskProgressBean> milestoneTaskProgress;

    /**
     * 完成任務數
     */
    private int milestoneTaskProgressCount;

    /**
     * Takes any string, unlike setStatus, which carries MilestoneStatusTypeEnumDef for lint
     * checking; both write the same field.
     */
    public void setmStatus(String mStatus) {
        this.mStatus = mStatus;
    }

    public int getMilestoneId() {
        return milestoneId;
    }

    public int getMilestoneTaskCompleteAmount() {
        return milestoneTaskCompleteAmount;
    }

    public List<MyMissionTaskProgressBean> getMilestoneTaskProgress() {
        // Returns a new empty list when unset; that list is not stored.
        return milestoneTaskProgress == null ? new ArrayList<>() : milestoneTaskProgress;
    }

    public int getMilestoneTaskProgressCount() {
        return milestoneTaskProgressCount;
    }

    public String getMilestoneTitle() {
        return milestoneTitle == null ? "" : milestoneTitle;
    }

    public String getPreviousTitle() {
        return previousTitle == null ? "" : previousTitle;
    }

    /**
     * For example, with mStatus null, getStatus returns "locked" while getmStatus returns ""; with
     * "finished" set, both return "finished".
     */
    public String getStatus() {
        return mStatus == null ? MilestoneStatusTypeEnum.LOCKED : mStatus;
    }

    public String getmStatus() {
        return mStatus == null ? "" : mStatus;
    }

    public void setMilestoneId(int milestoneId) {
        this.milestoneId = milestoneId;
    }

    public void setMilestoneTaskCompleteAmount(int milestoneTaskCompleteAmount) {
        this.milestoneTaskCompleteAmount = milestoneTaskCompleteAmount;
    }

    public void setMilestoneTaskProgress(List<MyMissionTaskProgressBean> milestoneTaskProgress) {
        this.milestoneTaskProgress = milestoneTaskProgress;
    }

    public void setMilestoneTaskProgressCount(int milestoneTaskProgressCount) {
        this.milestoneTaskProgressCount = milestoneTaskProgressCount;
    }

    public void setMilestoneTitle(String milestoneTitle) {
        this.milestoneTitle = milestoneTitle;
    }

    public void setPreviousTitle(String previousTitle) {
        this.previousTitle = previousTitle;
    }

    public void setStatus(@MilestoneStatusTypeEnum.MilestoneStatusTypeEnumDef String mStatus){
        this.mStatus = mStatus;
    }

}
