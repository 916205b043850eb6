/*
 * Holds the level summary for a member home header: current and next level names and ids, a level
 * end time, a progress bean and two flags for hiding end times. levelType is stored as an int
 * drawn from the MemberHomeHeaderLevelDef constants. Getters return "" or a new
 * LevelSummaryProgressBean in place of null fields. The end time is stored as a raw string and
 * formatted only when read, with a pattern taken from app resources.
 */
package com.ixvovo.mmrmmember.model.local;

import appconfig.AppConfig;

import android.content.Context;

import androidx.annotation.IntDef;

import com.ixvovo.mmrmbase.BaseMyApplication;
import com.ixvovo.mmrmbase.common.Utility;
import com.ixvovo.mmrmnetwork.model.member.LevelSummaryProgressBean;

import java.text.SimpleDateFormat;

public class MemberHomeLevelData {
    public static final int TYPE_NONE = 0;
    public static final int TYPE_NEXT_LEVEL_AMOUNT = 1;
    public static final int TYPE_NEXT_LEVEL_FREQUENCY = 2;
    /**
     * The values are not in declaration order: the single variants are 6 and 7, after
     * TYPE_FULL_LEVEL at 5, so a range test of 1 to 2 for the next-level cases would miss
     * TYPE_NEXT_LEVEL_SINGLE.
     */
    public static final int TYPE_NEXT_LEVEL_SINGLE = 6;
    public static final int TYPE_RENEW_LEVEL_AMOUNT = 3;
    public static final int TYPE_RENEW_LEVEL_FREQUENCY = 4;
    public static final int TYPE_RENEW_LEVEL_SINGLE = 7;
    public static final int TYPE_FULL_LEVEL = 5;

    //region IntDef setting
    @IntDef({TYPE_NONE, TYPE_FULL_LEVEL, TYPE_NEXT_LEVEL_AMOUNT, TYPE_NEXT_LEVEL_FREQUENCY, TYPE_NEXT_LEVEL_SINGLE, TYPE_RENEW_LEVEL_AMOUNT, TYPE_RENEW_LEVEL_FREQUENCY, TYPE_RENEW_LEVEL_SINGLE})
    public @interface MemberHomeHeaderLevelDef {
    }
    //endregion

    private String currentLevelName;

    private String nextLevelName;

    /**
     * Kept as the raw string passed to setLevelEndDatetime and formatted only in
     * getLevelEndDatetime.
     */
    private String levelEndDatetime;

    private LevelSummaryProgressBean newLevelProgressBean;

    private boolean isHideCurrentLevelEndDatetime;

    private boolean isHideNextLevelEndDatetime;

    private int currentLevelId;

    private int nextLevelId;

    /**
     * TYPE_NONE (0) until setLevelType is called.
     */
    private int levelType;

    public int getCurrentLevelId() {
        return currentLevelId;
    }

    public String getCurrentLevelName() {
        if ( currentLevelName == null ) {
            return "";
        }

        return currentLevelName;
    }

    /**
     * Returns "" when unset; otherwise the raw string and the output format are handed to
     * Utility.getDisplayDateFromResponse, which produces the displayed text.
     */
    public String getLevelEndDatetime(Context context) {
        if ( levelEndDatetime == null ) {
            return "";
        }

        // The pattern is a string resource whose id AppConfig looks up by the key
        // "g_info_levelenddate". It is read through the application context, while the context
        // argument goes only to the Utility call.
        SimpleDateFormat outputFormat = new SimpleDateFormat(BaseMyApplication.getContext().getString(AppConfig.getInstance().getStringKey("g_info_levelenddate")));

        return Utility.getDisplayDateFromResponse(context, levelEndDatetime, outputFormat);
    }

    public int getLevelType() {
        return levelType;
    }

    /**
     * While unset, each call returns a new bean, so changes made to it are not kept.
     */
    public LevelSummaryProgressBean getNewLevelProgressBean() {
        if ( newLevelProgressBean == null ) {
            return new LevelSummaryProgressBean();
        }

        return newLevelProgressBean;
    }

    public int getNextLevelId() {
        return nextLevelId;
    }

    public String getNextLevelName() {
        if ( nextLevelName == null ) {
            return "";
        }

        return nextLevelName;
    }

    public boolean isHideCurrentLevelEndDatetime() {
        return isHideCurrentLevelEndDatetime;
    }

    public boolean isHideNextLevelEndDatetime() {
        return isHideNextLevelEndDatetime;
    }

    public void setCurrentLevelId(int currentLevelId) {
        this.currentLevelId = currentLevelId;
    }

    public void setCurrentLevelName(String currentLevelName) {
        this.currentLevelName = currentLevelName;
    }

    public void setHideCurrentLevelEndDatetime(boolean hideCurrentLevelEndDatetime) {
        isHideCurrentLevelEndDatetime = hideCurrentLevelEndDatetime;
    }

    public void setHideNextLevelEndDatetime(boolean hideNextLevelEndDatetime) {
        isHideNextLevelEndDatetime = hideNextLevelEndDatetime;
    }

    public void setLevelEndDatetime(String levelEndDatetime) {
        this.levelEndDatetime = levelEndDatetime;
    }

    /**
     * The annotation only lets lint flag arguments outside the eight constants; at run time any
     * int is stored.
     */
    public void setLevelType(@MemberHomeHeaderLevelDef int levelType) {
        this.levelType = levelType;
    }

    public void setNewLevelProgressBean(LevelSummaryProgressBean newLevelProgressBean) {
        this.newLevelProgressBean = newLevelProgressBean;
    }

    public void setNextLevelId(int nextLevelId) {
        this.nextLevelId = nextLevelId;
    }

    public void setNextLevelName(String nextLevelName) {
        this.nextLevelName = nextLevelName;
    }
}
