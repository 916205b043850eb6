/*
 * Implements BaseMissionProvider by forwarding each cache-clear request to the singleton helper
 * for milestones, missions or tasks.
 */
package com.ixvovo.mmrmmission.provider;

import android.content.Context;

import com.ixvovo.mmrmbase.provider.BaseMissionProvider;
import com.ixvovo.mmrmmission.helper.MilestoneInformationHelper;
import com.ixvovo.mmrmmission.helper.MissionInformationHelper;
import com.ixvovo.mmrmmission.helper.TaskInformationHelper;

public class MissionProvider implements BaseMissionProvider {

    @Override
    public void clearMilestoneInfoCache() {
        MilestoneInformationHelper.getInstance().clearCache();
    }

    @Override
    public void clearMissionInfoCache() {
        MissionInformationHelper.getInstance().clearCache();
    }

    @Override
    public void clearTaskInfoCache() {
        TaskInformationHelper.getInstance().clearCache();
    }

    @Override
    public void init(Context context) {

    }
}
