/*
 * Subclasses MissionListAdapter2 only to add setOnItemClickListener, which forwards to the
 * parent's setOnMissionClickListener. Rows and binding come entirely from the parent.
 */
package adapter;

import android.content.Context;

import app.mission.ui.MissionListAdapter2;

/**
 * The mission list adapter (MissionListAdapter2) under the name the mission list page uses; the
 * row click listener is set through setOnItemClickListener.
 */
public class MissionListDataAdapter extends MissionListAdapter2 {

    public MissionListDataAdapter(Context context) {
        super(context);
    }

    public void setOnItemClickListener(OnMissionClickListener listener) {
        setOnMissionClickListener(listener);
    }
}
