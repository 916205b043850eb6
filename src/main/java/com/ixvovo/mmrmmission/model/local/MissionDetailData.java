/*
 * Gathers what a mission detail screen shows: mission text and dates, progress images, a milestone
 * preview, an overview list of all milestones, reward progress entries and meta items. Every
 * getter replaces null with "", a new empty list or a new default object. Such a replacement is
 * not stored, so changes made to it are lost. Reward progress can be set as a whole list or added
 * one item at a time. getMilestoneRewardProgressCount works out the completed count from that list
 * instead of reading a stored counter.
 */
package com.ixvovo.mmrmmission.model.local;

import com.ixvovo.mmrmnetwork.model.FeatureImage;
import com.ixvovo.mmrmnetwork.model.KeyValueBean;

import java.util.ArrayList;
import java.util.List;

import com.annimon.stream.Stream;

public class MissionDetailData {

    /**
     * 任務id
     */
    private int missionId;

    /**
     * 任務標題
     */
    private String missionTitle;

    /**
     * 進度圖
     */
    private List<FeatureImage> missionProgressImages;

    /**
     * 任務內容
     */
    private String missionContent;

    /**
     * 獎勵預覽
     */
    private MissionDetailMilestoneData milestoneData;

    /**
     * 所有里程碑列表
     */
    private List<MissionDetailMilestoneOverviewData> milestoneOverviewData;

    /**
     * 獎勵進度列表
     */
    private List<MissionDetailMilestoneProgressData> rewardProgressDataList;

    /**
     * 里程碑名稱
     */
    private List<KeyValueBean> meta;

    /**
     * 紀錄任務狀態
     */
    private String missionStatus;

    /**
     * 任務開始時間
     */
    private String startDatetime;

    /**
     * 任務結束時間
     */
    private String endDatetime;

    /**
     * 任務完成進度
     */
    private int milestoneRewardCompleteAmount;

    /**
     * 里程碑總數
     */
    private int missionTaskAmount;

    /**
     * 里程碑完成數
     */
    private int missionTaskCompleteCount;

    /**
     * 方便取得里程碑進度資訊
     */
    public void addProgressDataList(MissionDetailMilestoneProgressData progressData) {
        // Creates the list on the first add, so items still collect when setRewardProgressDataList
        // was never called. A later call to that setter replaces everything added before.
        if (rewardProgressDataList == null) {
            rewardProgressDataList = new ArrayList<>();
        }
        rewardProgressDataList.add(progressData);
    }

    public String getEndDatetime() {
        return endDatetime == null ? "" : endDatetime;
    }

    public List<KeyValueBean> getMeta() {
        // A list built here for an unset field is not kept, so adding to it leaves this object
        // unchanged; set a list with setMeta to keep entries.
        return meta == null ? new ArrayList<>() : meta;
    }

    public MissionDetailMilestoneData getMilestoneData() {
        // When unset, a new MissionDetailMilestoneData is returned each time, with 0 counters, ""
        // texts and an empty task list.
        return milestoneData == null ? new MissionDetailMilestoneData() : milestoneData;
    }

    public List<MissionDetailMilestoneOverviewData> getMilestoneOverviewData() {
        return milestoneOverviewData == null ? new ArrayList<>() : milestoneOverviewData;
    }

    public int getMilestoneRewardCompleteAmount() {
        return milestoneRewardCompleteAmount;
    }

    /**
     * Counts the progress entries whose isComplete is true, going through the list with Annimon
     * Stream; an unset list counts as 0. For example, entries with completion true, false, true
     * give 2. This count is computed independently of milestoneRewardCompleteAmount, which only
     * holds whatever was set.
     */
    public int getMilestoneRewardProgressCount() {
        return (int) Stream.of(getRewardProgressDataList())
                .filter(MissionDetailMilestoneProgressData::isComplete)
                .count();
    }

    public String getMissionContent() {
        return missionContent == null ? "" : missionContent;
    }

    public int getMissionId() {
        return missionId;
    }

    public List<FeatureImage> getMissionProgressImages() {
        return missionProgressImages == null ? new ArrayList<>() : missionProgressImages;
    }

    public String getMissionStatus() {
        return missionStatus == null ? "" : missionStatus;
    }

    public int getMissionTaskAmount() {
        return missionTaskAmount;
    }

    public int getMissionTaskCompleteCount() {
        return missionTaskCompleteCount;
    }

    public String getMissionTitle() {
        return missionTitle == null ? "" : missionTitle;
    }

    public List<MissionDetailMilestoneProgressData> getRewardProgressDataList() {
        // Returns the stored list itself when one is set, so changes made through it, or through
        // addProgressDataList, are shared.
        return rewardProgressDataList == null ? new ArrayList<>() : rewardProgressDataList;
    }

    public String getStartDatetime() {
        return startDatetime == null ? "" : startDatetime;
    }

    public void setEndDatetime(String endDatetime) {
        this.endDatetime = endDatetime;
    }

    public void setMeta(List<KeyValueBean> meta) {
        this.meta = meta;
    }

    public void setMilestoneData(MissionDetailMilestoneData milestoneData) {
        this.milestoneData = milestoneData;
    }

    public void setMilestoneOverviewData(List<MissionDetailMilestoneOverviewData> milestoneOverviewData) {
        this.milestoneOverviewData = milestoneOverviewData;
    }

    public void setMilestoneRewardCompleteAmount(int milestoneRewardCompleteAmount) {
        this.milestoneRewardCompleteAmount = milestoneRewardCompleteAmount;
    }

    public void setMissionContent(String missionContent) {
        this.missionContent = missionContent;
    }

    public void setMissionId(int missionId) {
        this.missionId = missionId;
    }

    public void setMissionProgressImages(List<FeatureImage> missionProgressImages) {
        this.missionProgressImages = missionProgressImages;
    }

    public void setMissionStatus(String missionStatus) {
        this.missionStatus = missionStatus;
    }

    public void setMissionTaskAmount(int missionTaskAmount) {
        this.missionTaskAmount = missionTaskAmount;
    }

    public void setMissionTaskCompleteCount(int missionTaskCompleteCount) {
        this.missionTaskCompleteCount = missionTaskCompleteCount;
    }

    public void setMissionTitle(String missionTitle) {
        this.missionTitle = missionTitle;
    }

    public void setRewardProgressDataList(List<MissionDetailMilestoneProgressData> rewardProgressDataList) {
        this.rewardProgressDataList = rewardProgressDataList;
    }

    public void setStartDatetime(String startDatetime) {
        this.startDatetime = startDatetime;
    }
}
