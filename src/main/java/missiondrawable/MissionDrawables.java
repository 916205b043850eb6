/*
 * An eager singleton that forwards to ThemeDrawables on each call and keeps no drawable of its
 * own.
 */
package missiondrawable;

import android.graphics.drawable.Drawable;

import app.style.ThemeDrawables;

/**
 * Drawables of the mission screens; the progress track is the themed one from ThemeDrawables.
 */
public class MissionDrawables {
    private static final MissionDrawables instance = new MissionDrawables();

    private MissionDrawables() {
    }

    public static MissionDrawables getInstance() {
        return instance;
    }

    /**
     * Asks again on every call and passes on whatever ThemeDrawables returns at that moment.
     */
    public Drawable getProgressTrackDrawable() {
        return ThemeDrawables.getInstance().getProgressTrackDrawable();
    }
}
