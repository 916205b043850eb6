/*
 * Shows one form row of three texts, inflated from the point_row layout through the FormField base
 * and colored with the popup's main content color. The setters return the row so calls can be
 * chained. The row carries no validation: getErrorMsg always reports no error.
 */
package pointrow;

import tw.com.beyondplaza.vip.R;

import android.content.Context;
import android.widget.TextView;

import appconfig.AppConfig;

import app.adapter.FormField;

/**
 * One row of the expiring points popup: the due date title, the amount and the point unit note.
 */
public class ExpiringPointRow extends FormField {
    private final TextView titleView;
    private final TextView amountView;
    private final TextView noteView;

    public ExpiringPointRow(Context context) {
        super(context);
        titleView = getView().findViewById(R.id.pointRowTitle);
        amountView = getView().findViewById(R.id.pointRowAmount);
        noteView = getView().findViewById(R.id.pointRowNote);
        // All three texts share one theme color, read once per row.
        int textColor = AppConfig.getInstance().getColor("common_popup_check_content_foreground_main_text");
        titleView.setTextColor(textColor);
        amountView.setTextColor(textColor);
        noteView.setTextColor(textColor);
    }

    @Override
    public int getLayoutId() {
        return R.layout.point_row;
    }

    @Override
    public String getErrorMsg() {
        return null;
    }

    public ExpiringPointRow setTitle(String title) {
        titleView.setText(title);
        return this;
    }

    public ExpiringPointRow setAmount(String amount) {
        amountView.setText(amount);
        return this;
    }

    public ExpiringPointRow setNote(String note) {
        noteView.setText(note);
        return this;
    }
}
