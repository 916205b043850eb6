/*
 * Holds a target level id with the progress entries that lead to it, and picks the entry closest
 * to completion.
 */
package com.ixvovo.mmrmnetwork.model.member;

import java.util.ArrayList;
import java.util.List;

import stream.ListStream;

public class NewLevelSummaryBean {
    private int level_id;
    private List<LevelSummaryProgressBean> progress;

    public int getLevel_id() {
        return level_id;
    }

    public List<LevelSummaryProgressBean> getProgress() {
        return progress == null ? new ArrayList<>() : progress;
    }

    // entry with the highest progress ratio
    public LevelSummaryProgressBean getTopProgress(){
        // Checking for emptiness first means get is only called when max has an element, and an
        // empty list yields a new blank bean instead of null. For example, with ratios 0.5 and 0.8
        // the 0.8 entry is returned.
        return getProgress().isEmpty() ? new LevelSummaryProgressBean()
                : ListStream.of(getProgress())
                .max((progress1,progress2) -> Float.compare(progress1.getProgress(),progress2.getProgress()))
                .get();
    }
}
