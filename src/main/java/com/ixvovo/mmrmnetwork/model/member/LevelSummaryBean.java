/*
 * Groups the current level with the next-level and renew-level targets. Each getter returns a new
 * empty bean when its field is null, so chained calls like getNext_level().getTopProgress() never
 * hit null. That substitute bean is not stored, so changes made to it are lost.
 */
package com.ixvovo.mmrmnetwork.model.member;

public class LevelSummaryBean {
    private CurrentLevelSummaryBean current_level;
    private NewLevelSummaryBean next_level;
    private NewLevelSummaryBean renew_level;

    public CurrentLevelSummaryBean getCurrent_level() {
        return current_level == null ? new CurrentLevelSummaryBean() : current_level;
    }

    public NewLevelSummaryBean getNext_level() {
        return next_level == null ? new NewLevelSummaryBean() : next_level;
    }

    public NewLevelSummaryBean getRenew_level() {
        return renew_level == null ? new NewLevelSummaryBean() : renew_level;
    }

    public void setCurrent_level(CurrentLevelSummaryBean current_level) {
        this.current_level = current_level;
    }

    public void setNext_level(NewLevelSummaryBean next_level) {
        this.next_level = next_level;
    }

    public void setRenew_level(NewLevelSummaryBean renew_level) {
        this.renew_level = renew_level;
    }
}
