/*
 * An abstract base for drawable factories. Subclasses get the app Context from the AppConfig
 * singleton through getContext, and may override createDrawable, which by default returns a new,
 * empty GradientDrawable on each call.
 */
package app.backdrop;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import appconfig.AppConfig;

/**
 * Base of the drawable factories: gives them the app context their drawables and resources are
 * built from.
 */
public abstract class BaseDrawableFactory {

    protected Context getContext() {
        // Works only once AppConfig holds a context, so no factory should build drawables before
        // then.
        return AppConfig.getInstance().getContext();
    }

    /**
     * The factory's own drawable; factories that build one themed drawable override this. The
     * default is a plain, colorless shape.
     */
    public Drawable createDrawable() {
        return new GradientDrawable();
    }
}
