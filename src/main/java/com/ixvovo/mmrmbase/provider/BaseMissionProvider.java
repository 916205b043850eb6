/*
 * Contract for a provider whose only methods of its own clear cached milestone, mission and task
 * data.
 */
package com.ixvovo.mmrmbase.provider;

import android.content.Context;

import provider.BaseProvider;

public interface BaseMissionProvider extends BaseProvider {

    @Override
    void init(Context context);

    void clearMilestoneInfoCache();

    void clearMissionInfoCache();

    void clearTaskInfoCache();
}
