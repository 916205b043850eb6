/*
 * Reads the display metrics for density and for screen size in pixels, and derives an edge padding
 * from the width.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Screen size and density.
 */
public class ScreenUtils {

    public static float getDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    public static int getScreenWidth(Activity activity) {
        return getMetrics(activity).widthPixels;
    }

    public static int getScreenHeight(Activity activity) {
        return getMetrics(activity).heightPixels;
    }

    /**
     * A padding of a tenth of the screen width, as used to keep map bounds off the screen edges.
     */
    public static int getPadding(Activity activity) {
        // The width is scaled and then truncated, e.g. 1080 px gives 108 and 1079 px gives 107.
        return (int) (getScreenWidth(activity) * 0.1f);
    }

    private static DisplayMetrics getMetrics(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        // Fills the new metrics object in place from the activity's default display, so each call
        // takes a fresh reading, for example after rotation.
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics;
    }
}
