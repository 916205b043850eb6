/*
 * Builds a themed Context for a view. It reads a themeOverlay style attribute, falling back to the
 * default style attribute and resource. It wraps the context in a ContextThemeWrapper using that
 * overlay, then layers on a theme taken from android:theme or ThemeAttrs.theme. The input context
 * is returned unchanged when no overlay resolves or the context already wraps that same overlay.
 */
package ui.theme;

import ui.attrs.ThemeAttrs;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.view.ContextThemeWrapper;

public class ThemeContextHelper {

    private static final int[] themeAttrs = {
            android.R.attr.theme, ThemeAttrs.theme
    };

    private static final int[] styleAttrs = {
            ThemeAttrs.themeOverlay
    };

    private static int resolveThemeResId(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, themeAttrs);
        int explicitTheme = ta.getResourceId(0, 0);
        int inheritedTheme = ta.getResourceId(1, 0);
        ta.recycle();
        // Index 0, android:theme, wins over index 1, ThemeAttrs.theme; 0 means unset. For example,
        // if both are set only android:theme is used, and if neither is set the result is 0.
        return explicitTheme != 0 ? explicitTheme : inheritedTheme;
    }

    private static int readStyleResId(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        TypedArray ta = context.obtainStyledAttributes(attrs, styleAttrs, defStyleAttr, defStyleRes);
        int styleResId = ta.getResourceId(0, 0);
        ta.recycle();
        return styleResId;
    }

    public static Context wrapWithTheme(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        int styleResId = readStyleResId(context, attrs, defStyleAttr, defStyleRes);
        // Skipping re-wrapping when the overlay is already applied avoids stacking the same
        // ContextThemeWrapper on every nested view inflation.
        boolean alreadyApplied = context instanceof ContextThemeWrapper &&
                ((ContextThemeWrapper) context).getThemeResId() == styleResId;

        if (styleResId == 0 || alreadyApplied) {
            return context;
        }

        ContextThemeWrapper themedContext = new ContextThemeWrapper(context, styleResId);

        // The theme attributes are read from the original context and attrs, not the wrapper.
        // applyStyle with force true lets these values replace any the overlay already set.
        int overrideTheme = resolveThemeResId(context, attrs);
        if (overrideTheme != 0) {
            themedContext.getTheme().applyStyle(overrideTheme, true);
        }

        return themedContext;
    }
}
