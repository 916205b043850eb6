/*
 * Holds the milestone preview shown on the mission detail: its id, title, description, two task
 * counters and its list of task items. Getters turn a null title or description into "" and a null
 * task list into a new empty list that is not kept. The two counters are plain ints stored exactly
 * as set, and nothing here ties them to the size or state of the task list.
 */
package com.ixvovo.mmrmmission.model.local;

import java.util.ArrayList;
import java.util.List;

public class MissionDetailMilestoneData {

    /**
     * 里程碑id
     */
    private int milestoneId;

    /**
     * 里程碑標題
     */
    private String milestoneTitle;

    /**
     * 紀錄預覽的里程碑任務內容
     */
    private String milestoneDescription;

    /**
     * 紀錄完成度
     */
    private int milestoneTaskCompleteAmount;

    /**
     * 紀錄任務完成狀態數量
     */
    private int milestoneTaskProgressCount;

    /**
     * 里程碑任務項目
     */
    private List<MissionDetailMilestoneTaskData> milestoneTasks;

    public String getMilestoneDescription() {
        return milestoneDescription == null ? "" : milestoneDescription;
    }

    public int getMilestoneId() {
        return milestoneId;
    }

    /**
     * Returns the stored value as given; nothing here checks it against the task list or against
     * milestoneTaskProgressCount.
     */
    public int getMilestoneTaskCompleteAmount() {
        return milestoneTaskCompleteAmount;
    }

    public int getMilestoneTaskProgressCount() {
        return milestoneTaskProgressCount;
    }

    /**
     * A list returned for an unset field is thrown away after use; tasks only stay attached when
     * they are passed to setMilestoneTasks.
     */
    public List<MissionDetailMilestoneTaskData> getMilestoneTasks() {
        return milestoneTasks == null ? new ArrayList<>() : milestoneTasks;
    }

    public String getMilestoneTitle() {
        return milestoneTitle == null ? "" : milestoneTitle;
    }

    public void setMilestoneDescription(String milestoneDescription) {
        this.milestoneDescription = milestoneDescription;
    }

    public void setMilestoneId(int milestoneId) {
        this.milestoneId = milestoneId;
    }

    public void setMilestoneTaskCompleteAmount(int milestoneTaskCompleteAmount) {
        this.milestoneTaskCompleteAmount = milestoneTaskCompleteAmount;
    }

    public void setMilestoneTaskProgressCount(int milestoneTaskProgressCount) {
        this.milestoneTaskProgressCount = milestoneTaskProgressCount;
    }

    public void setMilestoneTasks(List<MissionDetailMilestoneTaskData> milestoneTasks) {
        this.milestoneTasks = milestoneTasks;
    }

    public void setMilestoneTitle(String milestoneTitle) {
        this.milestoneTitle = milestoneTitle;
    }

}
