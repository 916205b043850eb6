/*
 * Exposes AppConfig.getInstance() under a second class name; both return the same object.
 */
package skin;

import appconfig.AppConfig;

/**
 * The skin lookups (string, colour and drawable ids by name) are the app's AppConfig singleton under
 * the name the wallet screens use.
 */
public class SkinManager {

    public static AppConfig getInstance() {
        return AppConfig.getInstance();
    }
}
