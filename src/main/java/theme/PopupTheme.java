/*
 * An eagerly created singleton that hands out the popup's two backgrounds on each call: the form,
 * lying below the title, gets the bottom-rounded drawable and the title the top-rounded one, so
 * the pair is rounded at its outer corners.
 */
package theme;

import android.graphics.drawable.Drawable;

import app.drawable.theme.DrawableProvider;

/**
 * Backgrounds of the point popup (CurrentPointPopupView): the title on top and the form below it;
 * they are the themed popup drawables of DrawableProvider.
 */
public class PopupTheme {
    private static final PopupTheme instance = new PopupTheme();

    private PopupTheme() {
    }

    public static PopupTheme getInstance() {
        return instance;
    }

    public Drawable getFormBackground() {
        return DrawableProvider.getInstance().createLargeBottomRoundedDrawable();
    }

    public Drawable getTitleBackground() {
        return DrawableProvider.getInstance().createLargeTopRoundedDrawable();
    }
}
