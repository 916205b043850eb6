/*
 * Holds the task of one member milestone: the amount and complete count as strings, with numeric
 * accessors through FormatUtils.parseNumber, plus a list of progress entries that the two summing
 * methods total.
 */
package com.ixvovo.mmrmmission.model.backend;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import app.format.FormatUtils;

/**
 * 單一任務明細
 */
public class MyMissionTaskBean {
    /**
     * Kept as text; MyMissionMilestoneBean divides by getAmountNumeric to get its progress
     * fraction.
     */
    private String amount;

    private String complete_count;

    private List<MyMissionTaskProgressBean> progress;

    @NonNull
    public String getAmount() {
        return amount == null ? "" : amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    @NonNull
    public String getComplete_count() {
        return complete_count == null ? "" : complete_count;
    }

    public void setComplete_count(String complete_count) {
        this.complete_count = complete_count;
    }

    @NonNull
    public List<MyMissionTaskProgressBean> getProgress() {
        // When the field is null, a new empty list is returned on each call and not kept, so add
        // entries through setProgress.
        return progress == null ? new ArrayList<>() : progress;
    }

    public void setProgress(List<MyMissionTaskProgressBean> progress) {
        this.progress = progress;
    }

    public int getAmountNumeric() {
        return FormatUtils.parseNumber(getAmount());
    }

    public int getCompleteCountNumeric() {
        return FormatUtils.parseNumber(getComplete_count());
    }

    /**
     * 任務裡所有的任務入門總數
     *
     * @return 數量
     */
    public int getTaskCompleteAmount() {
        // Adds every entry's maximum amount regardless of progress; maxima of 3 and 2 give 5, and
        // an empty list gives 0.
        int taskAmount = 0;
        List<MyMissionTaskProgressBean> myMissionMilestoneBeanList = getProgress();

        for (MyMissionTaskProgressBean myMissionMilestoneBean : myMissionMilestoneBeanList) {
            taskAmount += myMissionMilestoneBean.getMaxCompleteAmountNumeric();
        }
        return taskAmount;
    }

    /**
     * 任務裡所有的任務入門完成總數
     *
     * @return 數量
     */
    public int getTaskCompleteProgress() {
        // Entries with 5 of a maximum of 3 and 1 of a maximum of 2 add 3 and 1, so the result is
        // 4; the total never exceeds getTaskCompleteAmount.
        int taskAmount = 0;
        List<MyMissionTaskProgressBean> myMissionMilestoneBeanList = getProgress();

        for (MyMissionTaskProgressBean myMissionMilestoneBean : myMissionMilestoneBeanList) {
            // 避免多任務單位超過最大完成次數，所以在用最大完成值比較。
            taskAmount += Math.min(myMissionMilestoneBean.getMaxCompleteAmountNumeric(), myMissionMilestoneBean.getCompleteCountNumeric());
        }
        return taskAmount;
    }
}
