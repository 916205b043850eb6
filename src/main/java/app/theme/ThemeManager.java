/*
 * Forwards to AppConfig's singleton: getInstance returns exactly AppConfig.getInstance(), and the
 * private constructor leaves ThemeManager with no instances.
 */
package app.theme;

import appconfig.AppConfig;

/**
 * The theme lookups (colors, color ids, images by name) under the name the list item views use;
 * they are AppConfig's.
 */
public class ThemeManager {

    private ThemeManager() {
    }

    public static AppConfig getInstance() {
        return AppConfig.getInstance();
    }
}
