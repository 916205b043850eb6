/*
 * Pins the font scale to 1.0, so text ignores the user's system font size setting. The result
 * comes back as a new Context or as new Resources.
 */
package com.ixvovo.mmrmbase.helper;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;

public class FontScaleHelper {
    private static float FONT_SCALE_SIZE = 1.0f;

    public static Context changeActivityFontScale(Context context) {
        Configuration config = context.getResources().getConfiguration();
        // The scale is changed only when it differs from 1.0. For example, 1.3 is set to 1.0,
        // while a scale already at 1.0 returns the input untouched.
        if (config.fontScale != FONT_SCALE_SIZE) {
            config.fontScale = FONT_SCALE_SIZE;
            // createConfigurationContext exists from API 17. On older versions the input context
            // is returned.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                context = context.createConfigurationContext(config);
            }
        }
        return context;
    }

    public static Resources changeActivityFontScale(Context context, Resources resources) {
        Configuration config = resources.getConfiguration();
        if (config.fontScale != FONT_SCALE_SIZE) {
            config.fontScale = FONT_SCALE_SIZE;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                // Same check as above, but returns the Resources of the new context instead of the
                // context itself.
                resources = context.createConfigurationContext(config).getResources();
            }
        }
        return resources;
    }
}
