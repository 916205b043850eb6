/*
 * Keeps build settings in static fields for the whole process; until init runs, the getters return
 * false and empty strings.
 */
package com.ixvovo.mmrmbase.common;

public class BuildConfigManager {

    private static boolean mIsDebug;

    private static String mBuildType = "";

    private static String mVersionName = "";

    public static String getBuildType() {
        return mBuildType;
    }

    public static String getVersionName() {
        return mVersionName;
    }

    /**
     * Replaces all three values on each call, so the last call wins; null arguments are stored as
     * given.
     */
    public static void init(boolean isDebug, String buildType, String versionName) {
        mIsDebug = isDebug;
        mBuildType = buildType;
        mVersionName = versionName;
    }

    public static boolean isDebug() {
        return mIsDebug;
    }

}
