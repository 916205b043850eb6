/*
 * Holds one task inside a milestone preview: its id, title, description, feature image and two
 * integer counters for progress and target. Getters turn a null title or description into "". A
 * null image becomes a new FeatureImage that is not stored, so image fields can be read without a
 * null check. Both counters are stored as given, and no relation between them is enforced.
 */
package com.ixvovo.mmrmmission.model.local;

import com.ixvovo.mmrmnetwork.model.FeatureImage;

public class MissionDetailMilestoneTaskData {

    /**
     * 任務id
     */
    private int taskId;

    /**
     * 任務標題
     */
    private String taskTitle;

    /**
     * 任務敘述
     */
    private String taskDescription;

    /**
     * 任務圖片
     */
    private FeatureImage taskFeatureImage;

    /**
     * 任務完成度
     */
    private int taskProgress;

    /**
     * 任務目標
     */
    private int taskComplete;

    /**
     * Read as the target, but stored as a plain int with no check against taskProgress.
     */
    public int getTaskComplete() {
        return taskComplete;
    }

    public String getTaskDescription() {
        return taskDescription == null ? "" : taskDescription;
    }

    public FeatureImage getTaskFeatureImage() {
        return taskFeatureImage == null ? new FeatureImage() : taskFeatureImage;
    }

    public int getTaskId() {
        return taskId;
    }

    public int getTaskProgress() {
        return taskProgress;
    }

    public String getTaskTitle() {
        return taskTitle == null ? "" : taskTitle;
    }

    public void setTaskComplete(int taskComplete) {
        this.taskComplete = taskComplete;
    }

    public void setTaskDescription(String taskDescription) {
        this.taskDescription = taskDescription;
    }

    public void setTaskFeatureImage(FeatureImage taskFeatureImage) {
        this.taskFeatureImage = taskFeatureImage;
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    public void setTaskProgress(int taskProgress) {
        this.taskProgress = taskProgress;
    }

    public void setTaskTitle(String taskTitle) {
        this.taskTitle = taskTitle;
    }

}
