/*
 * Holds one task's progress as strings and also exposes the count and amount fields as ints. Each
 * string getter turns a null field into an empty string. Each Numeric getter passes that string to
 * FormatUtils.parseNumber, so the parser is never handed null.
 */
package com.ixvovo.mmrmmission.model.backend;

import app.format.FormatUtils;

/**
 * 任務進度 {@link MyMissionTaskProgressBean}
 *
 */
public class MyMissionTaskProgressBean {

    private String complete_count;
    private String max_complete_amount;
    private String max_progress_amount;
    private String progress_amount;
    /**
     * A primitive, so an unset id reads as 0 rather than null.
     */
    private int task_id;

    /**
     * Reads through getComplete_count rather than the field, so an unset count reaches the parser
     * as an empty string.
     */
    public int getCompleteCountNumeric() {
        return FormatUtils.parseNumber(getComplete_count());
    }

    public String getComplete_count() {
        return complete_count == null ? "" :complete_count;
    }

    public int getMaxCompleteAmountNumeric() {
        return FormatUtils.parseNumber(getMax_complete_amount());
    }

    public String getMax_complete_amount() {
        return max_complete_amount == null ? "" : max_complete_amount;
    }

    /**
     * Unlike the other amounts, this one has no Numeric getter; callers who need a number parse
     * the string themselves.
     */
    public String getMax_progress_amount() {
        return max_progress_amount == null ? "" : max_progress_amount;
    }

    public int getProgressAmountNumeric() {
        return FormatUtils.parseNumber(getProgress_amount());
    }

    public String getProgress_amount() {
        return progress_amount == null ? "" : progress_amount;
    }

    public int getTask_id() {
        return task_id;
    }

    public void setComplete_count(String complete_count) {
        this.complete_count = complete_count;
    }

    public void setMax_complete_amount(String max_complete_amount) {
        this.max_complete_amount = max_complete_amount;
    }

    public void setMax_progress_amount(String max_progress_amount) {
        this.max_progress_amount = max_progress_amount;
    }

    public void setProgress_amount(String progress_amount) {
        this.progress_amount = progress_amount;
    }

    public void setTask_id(int task_id) {
        this.task_id = task_id;
    }
}
