/*
 * Converts a backend MissionInformationBean into the fields a mission list row displays, doing all
 * the conversion once in the constructor. The start and end datetimes are formatted into one
 * duration string, with the date pattern and the sentence template both taken from string
 * resources through AppConfig. The backend status is reduced to a single unopened flag, which
 * getStatusName turns into a label when asked. Setters called later overwrite the converted values
 * and do no formatting.
 */
package com.ixvovo.mmrmmission.model.local;

import appconfig.AppConfig;

import android.content.Context;
import android.text.TextUtils;

import com.ixvovo.mmrmbase.common.Utility;
import com.ixvovo.mmrmmission.model.backend.MissionInformationBean;

import java.text.SimpleDateFormat;

public class MissionListData {

    /**
     * 任務ID
     */
    private int missionId;

    /**
     * 任務列表圖
     */
    private String imageUrl;

    /**
     * 任務標題
     */
    private String missionTitle;

    /**
     * 任務開始結束日時間
     */
    private String missionDuration;

    /**
     * 任務描述
     */
    private String missionDescription;

    /**
     * 任務是否尚未開放
     */
    private boolean isUnopened;

    /**
     * 任務解碼
     */
    public MissionListData(Context context, MissionInformationBean missionInformationBean) {
        // The date pattern comes from the mission_durationformat string resource, so the display
        // format changes there rather than in code; this SimpleDateFormat constructor uses the
        // default locale.
        SimpleDateFormat format = new SimpleDateFormat(
                context.getString(AppConfig.getInstance().getStringId("mission_durationformat")));
        this.missionId = missionInformationBean.getMission_id();
        this.imageUrl = missionInformationBean.getFeature_image().getUrl();
        this.missionTitle = missionInformationBean.getTitle();
        // Both datetimes go through Utility.getDisplayDateFromResponse with the same format. They
        // are passed, start first, as the two format arguments of the mission_duration string
        // resource.
        this.missionDuration = context.getString(AppConfig.getInstance().getStringId("mission_duration") 
                , Utility.getDisplayDateFromResponse(context
                        , missionInformationBean.getStart_datetime(), format)
                , Utility.getDisplayDateFromResponse(context
                        , missionInformationBean.getEnd_datetime(), format));
        this.missionDescription = missionInformationBean.getDescription();
        // Only the exact status "unopened" sets the flag; any other status, null included, marks
        // the mission as open.
        this.isUnopened = TextUtils.equals(missionInformationBean.getStatus(), "unopened");
    }

    public String getImageUrl() {
        return imageUrl == null ? "" : imageUrl;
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

    /**
     * 獲得狀態碼名字
     */
    public String getStatusName(Context context) {
        // Returns the localized mission_unopened label for unopened missions and "" otherwise, so
        // callers can hide the label whenever the result is empty.
        if (isUnopened) {
            return context.getString(AppConfig.getInstance().getStringId("mission_unopened"));
        }
        return "";
    }

    public boolean isUnopened() {
        return isUnopened;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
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

    public void setUnopened(boolean unopened) {
        isUnopened = unopened;
    }
}
