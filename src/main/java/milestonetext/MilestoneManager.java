/*
 * An eager singleton that maps each text of the milestone progress detail screen to a string
 * resource id. Each id is looked up by name through AppConfig at call time rather than cached, so
 * a system switch shows up on the next call.
 */
package milestonetext;

import appconfig.AppConfig;

/**
 * String resource ids of the milestone progress detail screen.
 */
public class MilestoneManager {
    private static final MilestoneManager instance = new MilestoneManager();

    private MilestoneManager() {
    }

    public static MilestoneManager getInstance() {
        return instance;
    }

    /**
     * Each getter returns an int id for the caller to resolve, adding format arguments where a
     * getter notes them.
     */
    public int getNavTitleTextRes() {
        return AppConfig.getInstance().getStringId("milestoneprogressdetail_title");
    }

    /** Takes the previous milestone's title. */
    public int getUnlockStatusTextRes() {
        return AppConfig.getInstance().getStringId("milestoneprogressdetail_lockedstatus");
    }

    /** Takes the progress text. */
    public int getProgressStatusTextRes() {
        return AppConfig.getInstance().getStringId("milestoneprogressdetail_progressstatus");
    }

    /** Takes the progress text. */
    public int getFinishedStatusTextRes() {
        return AppConfig.getInstance().getStringId("milestoneprogressdetail_finishedstatus");
    }

    /** Takes the finished task count and the task amount. */
    public int getProgressTextRes() {
        return AppConfig.getInstance().getStringId("milestoneprogressdetail_progress");
    }

    public int getLockedProgressTextRes() {
        // Only the resource name is fixed here; AppConfig decides which resource it resolves to.
        return AppConfig.getInstance().getStringId("milestoneprogressdetail_lockedprogress");
    }
}
