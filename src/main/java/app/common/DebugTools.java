/*
 * Static entry points that open the debug info dialog when given a BaseActivity. showInfo does the
 * same as open.
 */
package app.common;

import android.content.Context;

import com.ixvovo.mmrmbase.BaseActivity;

/**
 * Opens the debug tools (the version info sheet, which leads on to the debug menu) from a
 * settings button; outside a BaseActivity it does nothing.
 */
public class DebugTools {

    public static void open(Context context) {
        // Any other Context, such as the application context, is silently ignored.
        if (context instanceof BaseActivity) {
            ((BaseActivity) context).showDebugInfoDialog();
        }
    }

    public static void showInfo(Context context) {
        open(context);
    }
}
