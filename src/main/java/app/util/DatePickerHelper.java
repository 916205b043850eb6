/*
 * Shows a Holo-light date dialog opened at a given date, optionally limited by earliest and latest
 * dates, and when no day is wanted it hides one picker field and fixes the day to 1.
 */
package app.util;

import android.app.DatePickerDialog;
import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;

import java.util.Calendar;

import com.ixvovo.wmacommonkit.widget.CustomDatePickerDialog;

public class DatePickerHelper {

    public static void showDatePicker(Context context, Calendar nowCalendar, Calendar minCalendar, Calendar maxCalendar,
                                      boolean hasDay, DatePickerDialog.OnDateSetListener listener) {
        int currYear;
        int currMonth;
        int currDay;
        DatePickerDialog dialog;

        ContextThemeWrapper contextThemeWrapper = new ContextThemeWrapper(context, android.R.style.Theme_Holo_Light_Dialog);
        currYear = nowCalendar.get(Calendar.YEAR);
        // Calendar months run from 0, the same numbering DatePickerDialog takes.
        currMonth = nowCalendar.get(Calendar.MONTH);
        if (hasDay) {
            currDay = nowCalendar.get(Calendar.DAY_OF_MONTH);
            dialog = new CustomDatePickerDialog(contextThemeWrapper, listener, currYear, currMonth, currDay);
        } else {
            currDay = 1;
            dialog = new CustomDatePickerDialog(contextThemeWrapper, listener, currYear, currMonth, currDay);

            // Walks the picker's internal view tree and hides the third child of its first nested
            // group; a tree of another shape throws a ClassCastException or NullPointerException.
            ViewGroup viewGroup = (ViewGroup) dialog.getDatePicker().getChildAt(0);
            ViewGroup childViewGroup = (ViewGroup) viewGroup.getChildAt(0);
            childViewGroup.getChildAt(2).setVisibility(View.GONE);
        }

        // Either bound may be null, leaving that end open.
        if (minCalendar != null) {
            dialog.getDatePicker().setMinDate(minCalendar.getTimeInMillis());
        }
        if (maxCalendar != null) {
            dialog.getDatePicker().setMaxDate(maxCalendar.getTimeInMillis());
        }
        dialog.show();
    }

}
