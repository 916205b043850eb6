/*
 * Holds no state; getInstance returns whatever AppConfig.getInstance returns, so both routes reach
 * the same config.
 */
package theme;

import appconfig.AppConfig;

/**
 * The regular checkout view's name for the AppConfig singleton (colours and texts by name).
 */
public final class ThemeConfig {

    private ThemeConfig() {
    }

    public static AppConfig getInstance() {
        return AppConfig.getInstance();
    }
}
