/*
 * Reads the context and prefix from the AppConfig singleton on every call, so subclasses always
 * see the current system's values after a switch. getKeyPrefix and getResourcePrefix both return
 * that same prefix.
 */
package core;

import android.content.Context;

import appconfig.AppConfig;

/**
 * Base of the classes that look resources up by name: the app context, and the prefix of the
 * current system that each name is looked up under.
 */
public class BaseResourceResolver {

    protected Context getContext() {
        return AppConfig.getInstance().getContext();
    }

    protected String getPrefix() {
        return AppConfig.getInstance().getPrefsPrefix();
    }

    protected String getKeyPrefix() {
        return getPrefix();
    }

    protected String getResourcePrefix() {
        return getPrefix();
    }
}
