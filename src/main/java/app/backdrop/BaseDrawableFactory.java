package app.backdrop;

import android.content.Context;

import appconfig.AppConfig;

/**
 * Base of the drawable factories: gives them the app context their drawables and resources are
 * built from.
 */
public abstract class BaseDrawableFactory {

    protected Context getContext() {
        return AppConfig.getInstance().getContext();
    }
}
