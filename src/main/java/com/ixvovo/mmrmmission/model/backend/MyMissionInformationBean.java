/*
 * Holds a member's progress in one mission as a list of milestones. Each milestone has a task
 * whose progress entries carry complete counts and maximum amounts. getCurrentMyMilestone picks
 * one milestone. The four counting methods walk every milestone's progress entries to count tasks
 * or completed tasks, or to sum required or achieved amounts.
 */
package com.ixvovo.mmrmmission.model.backend;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import stream.ListStream;

public class MyMissionInformationBean {
    private int mission_id;

    private List<MyMissionMilestoneBean> milestones;

    public int getMission_id() {
        return mission_id;
    }

    public void setMission_id(int mission_id) {
        this.mission_id = mission_id;
    }

    @NonNull
    public List<MyMissionMilestoneBean> getMilestones() {
        return milestones == null ? new ArrayList<>() : milestones;
    }

    public void setMilestones(List<MyMissionMilestoneBean> milestones) {
        this.milestones = milestones;
    }

    /**
     * Returns the first milestone whose progress fraction is below 1f. If none is below 1f, the
     * last milestone is returned, and an empty list gives a new empty bean. Example: fractions
     * 1.0, 0.5 and 0.0 select the second milestone.
     */
    @NonNull
    public MyMissionMilestoneBean getCurrentMyMilestone() {
        List<MyMissionMilestoneBean> myMissionMilestoneBeanList = getMilestones();
        if (!myMissionMilestoneBeanList.isEmpty()) {
            return ListStream.of(myMissionMilestoneBeanList)
                    .filter(myMissionMilestoneBean -> myMissionMilestoneBean.getMilestoneProgressPercentage() < 1f)
                    .findFirst().orElse(myMissionMilestoneBeanList.get(myMissionMilestoneBeanList.size() - 1));
        } else {
            return new MyMissionMilestoneBean();
        }
    }

    /**
     * 任務總數
     *
     * @return 數量
     */
    public int getMissionTaskAmount() {
        // Counts progress entries across all milestones, completed or not; two milestones with 2
        // and 3 entries give 5.
        return (int) ListStream.of(getMilestones())
                .flatMap(myMissionMilestoneBean -> ListStream.of(myMissionMilestoneBean.getTask().getProgress()))
                .count();
    }

    /**
     * 完成的任務總數
     *
     * @return 數量
     */
    public int getMissionTaskCount() {
        return (int) ListStream.of(getMilestones())
                .flatMap(myMissionMilestoneBean -> ListStream.of(myMissionMilestoneBean.getTask().getProgress()))
                // 驗證此任務是否完成
                .filter(myMissionTaskProgressBean -> {
                    // A maximum of 0 would make the integer division below throw
                    // ArithmeticException, so such entries are counted as not completed.
                    if (myMissionTaskProgressBean.getMaxCompleteAmountNumeric() == 0) {
                        return false;
                    }
                    // Integer division: 3/3 and 5/3 give 1 and 6/3 gives 2, all of which count;
                    // 2/3 gives 0 and does not count.
                    return myMissionTaskProgressBean.getCompleteCountNumeric() / myMissionTaskProgressBean.getMaxCompleteAmountNumeric() >= 1;
                })
                .count();
    }

    /**
     * 任務進入總數
     *
     * @return 數量
     */
    public int getMissionTaskProgressAmount() {
        // Sums each milestone's getTaskCompleteAmount, the total of its maximum amounts; entries
        // with maxima 3 and 2 give 5.
        int missionTaskProgressAmount = 0;
        List<MyMissionMilestoneBean> myMissionMilestoneBeanList = getMilestones();
        for (MyMissionMilestoneBean myMissionMilestoneBean : myMissionMilestoneBeanList) {
            missionTaskProgressAmount += myMissionMilestoneBean.getTask().getTaskCompleteAmount();
        }
        return missionTaskProgressAmount;
    }

    /**
     * 完成的任務進入總數
     *
     * @return 數量
     */
    public int getMissionTaskProgressCount() {
        // Sums each milestone's getTaskCompleteProgress, where every entry is capped at its
        // maximum. Counts of 5 of 3 and 1 of 2 give 3 plus 1, so 4.
        int missionTaskProgressCount = 0;
        List<MyMissionMilestoneBean> myMissionMilestoneBeanList = getMilestones();
        for (MyMissionMilestoneBean myMissionMilestoneBean : myMissionMilestoneBeanList) {
            missionTaskProgressCount += myMissionMilestoneBean.getTask().getTaskCompleteProgress();
        }
        return missionTaskProgressCount;
    }
}
