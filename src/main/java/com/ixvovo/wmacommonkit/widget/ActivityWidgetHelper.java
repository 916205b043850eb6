/*
 * Puts one touch listener on an activity's decor view. Whenever a text field holds focus, the
 * listener hides the soft keyboard for that field's window and then clears the field's focus.
 */
package com.ixvovo.wmacommonkit.widget;

import android.app.Activity;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Screen-wide widget behaviour BaseActivity attaches on create: a tap outside a focused text
 * field clears its focus and hides the keyboard.
 */
public final class ActivityWidgetHelper {

    private ActivityWidgetHelper() {
    }

    public static void attach(Activity activity) {
        activity.getWindow().getDecorView().setOnTouchListener((v, event) -> {
            if (activity.getCurrentFocus() instanceof EditText) {
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    // The window token is read before clearFocus runs, while the field is still
                    // the current focus.
                    imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
                }
                activity.getCurrentFocus().clearFocus();
            }
            // Returning false leaves the touch unconsumed, so the views underneath still receive
            // it.
            return false;
        });
    }
}
