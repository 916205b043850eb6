/*
 * Builds button and box backgrounds from the app's theme configuration. State lists swap plus or
 * minus icons when a view is disabled. Rounded rectangles take their stroke and fill colors from
 * the theme colors and their corner radius from one dimension resource. Each getter builds a new
 * drawable on every call, so callers do not share one instance, and all of them read the context
 * from the inherited base factory. Two alias getters forward to the plus icon and the filled box.
 */
package app.drawables;

import tw.com.beyondplaza.vip.R;

import appconfig.AppConfig;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

import androidx.core.content.ContextCompat;

import app.backdrop.BaseDrawableFactory;
import app.util.AppUtils;

public class ButtonDrawables extends BaseDrawableFactory {

    private static ButtonDrawables instance = null;

    private ButtonDrawables() {

    }

    public static ButtonDrawables getInstance() {
        // Double-checked lock: the second test inside the synchronized block keeps two racing
        // threads from each creating an instance.
        if (instance == null) {
            synchronized (ButtonDrawables.class) {
                if (instance == null) {
                    instance = new ButtonDrawables();
                }
            }
        }
        return instance;
    }

    // The disabled state is added first so it is matched before the default state.
    public Drawable getPlusButtonDrawable() {
        StateListDrawable stateListDrawable = new StateListDrawable();
        // Both icon ids are resolved by name through AppConfig each time this method runs.
        int plus_n_n = AppConfig.getInstance().getDrawableId("btn_regular_add_n_n");
        int plus_n_d = AppConfig.getInstance().getDrawableId("btn_regular_add_n_d");

        Drawable enable = ContextCompat.getDrawable(getContext(), plus_n_n);
        Drawable disable = ContextCompat.getDrawable(getContext(), plus_n_d);

        stateListDrawable.addState(new int[]{-android.R.attr.state_enabled}, disable);
        // An empty state set matches any state, so this entry covers every case the disabled entry
        // above does not.
        stateListDrawable.addState(new int[]{}, enable);
        return stateListDrawable;
    }

    public Drawable getOutlineDrawable() {
        GradientDrawable outline = new GradientDrawable();
        // A one-dp stroke is converted to pixels for the current screen, and no fill color is set,
        // so the inside stays transparent.
        outline.setStroke(AppUtils.dpToPx(getContext(), 1), AppConfig.getInstance().getThemeColors().getOutlineColor());
        float cornerRadius = getContext().getResources().getDimension(R.dimen.cornerRadius);
        outline.setCornerRadius(cornerRadius);

        return outline;
    }

    // The disabled state is added first so it is matched before the default state.
    public Drawable getMinusButtonDrawable() {
        StateListDrawable stateListDrawable = new StateListDrawable();
        int minus_n_n = AppConfig.getInstance().getDrawableId("btn_regular_minus_n_n");
        int minus_n_d = AppConfig.getInstance().getDrawableId("btn_regular_minus_n_d");

        Drawable enable = ContextCompat.getDrawable(getContext(), minus_n_n);
        Drawable disable = ContextCompat.getDrawable(getContext(), minus_n_d);

        stateListDrawable.addState(new int[]{-android.R.attr.state_enabled}, disable);
        stateListDrawable.addState(new int[]{}, enable);
        return stateListDrawable;
    }

    public Drawable getFilledBackgroundDrawable() {
        GradientDrawable itemBackground = new GradientDrawable();
        itemBackground.setColor(AppConfig.getInstance().getThemeColors().getFilledBackgroundColor());
        // Uses the same stroke and radius as the outline drawable plus a fill, so the two differ
        // only by the background color.
        itemBackground.setStroke(AppUtils.dpToPx(getContext(), 1), AppConfig.getInstance().getThemeColors().getOutlineColor());
        float cornerRadius = getContext().getResources().getDimension(R.dimen.cornerRadius);
        itemBackground.setCornerRadius(cornerRadius);

        return itemBackground;
    }

    public Drawable getBorderDrawable() {
        GradientDrawable itemBackground = new GradientDrawable();
        // Matches getOutlineDrawable except that the stroke uses the theme's border color instead
        // of its outline color.
        itemBackground.setStroke(AppUtils.dpToPx(getContext(), 1), AppConfig.getInstance().getThemeColors().getBorderColor());
        float cornerRadius = getContext().getResources().getDimension(R.dimen.cornerRadius);
        itemBackground.setCornerRadius(cornerRadius);

        return itemBackground;
    }

    // The regular bundle screen's names for the drawables above.
    public Drawable getAddButtonDrawable() {
        return getPlusButtonDrawable();
    }

    public Drawable getCheckoutBackground() {
        return getFilledBackgroundDrawable();
    }
}
