/*
 * Two eager singletons hand out string resource ids: the counter gives the milestone button text,
 * and its static MilestoneStrings gives the overview popup texts. Each getter asks AppConfig by
 * resource name on every call instead of caching, so the ids follow the current system.
 */
package milestone;

import appconfig.AppConfig;

/**
 * Milestone texts of the mission detail page and its milestone overview popup.
 */
public class MilestoneCounter {
    private static final MilestoneCounter instance = new MilestoneCounter();
    /**
     * Stateless and static, so it can be reached without going through getInstance.
     */
    private static final MilestoneStrings milestoneStrings = new MilestoneStrings();

    private MilestoneCounter() {
    }

    public static MilestoneCounter getInstance() {
        return instance;
    }

    public static MilestoneStrings getMilestoneStrings() {
        return milestoneStrings;
    }

    /**
     * Returns an int resource id, not text, despite the name; the caller resolves it.
     */
    public int getMilestoneButtonText() {
        return AppConfig.getInstance().getStringId("missiondetail_b_milestonereward");
    }

    /** String resource ids of the milestone overview popup. */
    public static class MilestoneStrings {
        public int getTitleId() {
            return AppConfig.getInstance().getStringId("milestoneoverview_title");
        }

        /** Takes the previous milestone's title. */
        public int getLockedMessageId() {
            return AppConfig.getInstance().getStringId("milestoneoverview_locked");
        }

        public int getInProgressMessageId() {
            return AppConfig.getInstance().getStringId("milestoneoverview_inprogress");
        }

        public int getFinishedMessageId() {
            return AppConfig.getInstance().getStringId("milestoneoverview_finished");
        }
    }
}
