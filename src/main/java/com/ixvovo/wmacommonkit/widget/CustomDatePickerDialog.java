/*
 * Keeps the dialog's title empty: the constructor clears it, and every later setTitle call sets an
 * empty title whatever it is passed.
 */
package com.ixvovo.wmacommonkit.widget;

import android.app.DatePickerDialog;
import android.content.Context;

/**
 * A date picker dialog that keeps its title blank instead of repeating the picked date.
 */
public class CustomDatePickerDialog extends DatePickerDialog {

    public CustomDatePickerDialog(Context context, OnDateSetListener listener, int year, int month, int dayOfMonth) {
        super(context, listener, year, month, dayOfMonth);
        // Goes through the override below, so the empty string passed here does not change the
        // result.
        setTitle("");
    }

    @Override
    public void setTitle(CharSequence title) {
        // Drops the argument and always hands an empty string to the dialog.
        super.setTitle("");
    }
}
