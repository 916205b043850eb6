/*
 * An eagerly created singleton whose getItemBackground asks the DrawableFactory singleton on every
 * call, keeping no drawable or state of its own.
 */
package style;

import android.graphics.drawable.Drawable;

import app.backdrop.DrawableFactory;

/**
 * List row styling; the row background is DrawableFactory's list item background.
 */
public class StyleManager {
    private static final StyleManager instance = new StyleManager();

    private StyleManager() {
    }

    public static StyleManager getInstance() {
        return instance;
    }

    public Drawable getItemBackground() {
        return DrawableFactory.getInstance().getListItemBackground();
    }
}
