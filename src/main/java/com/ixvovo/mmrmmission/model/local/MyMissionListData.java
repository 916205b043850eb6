/*
 * Holds one row of a user's mission list, built from a backend MissionInformationBean. The
 * constructor copies the id, title and description, and turns the start and end datetimes into one
 * localized duration string. Progress and complete are filled in later through setters. The string
 * getters never return null, and getProgressText combines the two counters into display text.
 */
package com.ixvovo.mmrmmission.model.local;

import appconfig.AppConfig;

import android.content.Context;

import com.ixvovo.mmrmbase.common.Utility;
import com.ixvovo.mmrmmission.model.backend.MissionInformationBean;

import java.text.SimpleDateFormat;

public class MyMissionListData {

    /**
     * Stays 0 until setComplete is called, because the constructor sets neither this nor progress.
     */
    private int complete;
    private int missionId;
    private int progress;
    private String missionDescription;
    private String missionDuration;
    private String missionTitle;

    public MyMissionListData(Context context, MissionInformationBean model) {
        // The date pattern comes from a string resource looked up by name through AppConfig, so
        // the app's resources decide its layout.
        SimpleDateFormat durationFormat = new SimpleDateFormat(
                context.getString(AppConfig.getInstance().getStringId("mission_durationformat")));
        missionId = model.getMission_id();
        missionTitle = model.getTitle();
        // The duration resource is a format string that takes two arguments, start then end, and
        // both are formatted with the same pattern.
        missionDuration = context.getString(AppConfig.getInstance().getStringId("mission_duration")
                , Utility.getDisplayDateFromResponse(context, model.getStart_datetime(), durationFormat)
                , Utility.getDisplayDateFromResponse(context, model.getEnd_datetime(), durationFormat));
        missionDescription = model.getDescription();
    }

    public int getComplete() {
        return complete;
    }

    public String getMissionDescription() {
        return missionDescription == null ? "" : missionDescription;
    }

    public String getMissionDuration() {
        return missionDuration == null ? "" : missionDuration;
    }

    public int getMissionId() {
        return missionId;
    }

    public String getMissionTitle() {
        return missionTitle == null ? "" : missionTitle;
    }

    public int getProgress() {
        return progress;
    }

    public void setComplete(int complete) {
        this.complete = complete;
    }

    public void setMissionDescription(String missionDescription) {
        this.missionDescription = missionDescription;
    }

    public void setMissionDuration(String missionDuration) {
        this.missionDuration = missionDuration;
    }

    public void setMissionId(int missionId) {
        this.missionId = missionId;
    }

    public void setMissionTitle(String missionTitle) {
        this.missionTitle = missionTitle;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    /**
     * Arguments go in the order progress, complete: with progress 3 and complete 5 the format
     * string receives 3 and then 5.
     */
    public String getProgressText(Context context) {
        return context.getString(AppConfig.getInstance().getStringId("g_mission_progressformat")
                , getProgress()
                , getComplete());
    }
}
