/*
 * Builds a state-list drawable for a row, with the pressed colour and the default colour looked up
 * by name from AppConfig at the moment of the call.
 */
package settingstyle;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

import appconfig.AppConfig;

/**
 * Background of one setting home menu row: the form entry colour, and the list separator colour
 * while pressed.
 */
public class ItemBackgroundProvider {

    private static final ItemBackgroundProvider INSTANCE = new ItemBackgroundProvider();

    public static ItemBackgroundProvider getInstance() {
        return INSTANCE;
    }

    public Drawable createItemBackground() {
        // Each call builds a new drawable, so rows never share one instance.
        StateListDrawable drawable = new StateListDrawable();
        // Colours are read on every call, so a changed AppConfig colour shows on rows built
        // afterwards.
        drawable.addState(new int[]{android.R.attr.state_pressed},
                new ColorDrawable(AppConfig.getInstance().getColor("common_list_separate_line")));
        // The empty state set matches every state, so it stays last.
        drawable.addState(new int[]{},
                new ColorDrawable(AppConfig.getInstance().getColor("common_form_entry_background")));
        return drawable;
    }
}
