/*
 * A form row built from the coupon_row layout, with title, subtitle and detail labels and
 * chainable text and color setters. A second set of setters names the same labels by meaning:
 * title, amount and unit.
 */
package app.coupon.view;

import tw.com.beyondplaza.vip.R;

import android.content.Context;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;


import app.adapter.FormField;

public class CouponRowView extends FormField {

    private Context context;
    private RelativeLayout layout;
    private TextView titleText;
    private TextView subtitleText;
    private TextView detailText;

    /**
     * The label fields are looked up once here, so every setter, including the named ones below,
     * can use them without a null check.
     */
    public CouponRowView(Context context) {
        super(context);
        this.context = context;
        defineView();
    }

    @Override
    public int getLayoutId() {
        return R.layout.coupon_row;
    }

    @Override
    public String getErrorMsg() {
        // Always returns null; the row has no input to report an error for.
        return null;
    }

    private void defineView() {
        layout = getView().findViewById(R.id.rowLayout);
        titleText = getView().findViewById(R.id.rowTitle);
        subtitleText = getView().findViewById(R.id.rowSubtitle);
        detailText = getView().findViewById(R.id.rowDetail);
    }

    /**
     * Returns this so calls chain; the named setters below also rely on this return value.
     */
    public CouponRowView setDetailText(String detail) {
        detailText.setText(detail);
        return this;
    }

    public CouponRowView setDetailColor(@ColorInt int color) {
        detailText.setTextColor(color);
        return this;
    }

    public CouponRowView setSubtitleText(String subTitle) {
        subtitleText.setText(subTitle);
        return this;
    }

    public CouponRowView setSubtitleColor(@ColorInt int color) {
        subtitleText.setTextColor(color);
        return this;
    }

    public CouponRowView setTitleText(String title) {
        titleText.setText(title);
        return this;
    }

    public CouponRowView setTitleColor(@ColorInt int color) {
        titleText.setTextColor(color);
        return this;
    }

    // The point condition row: title, amount in the detail text, point unit in the subtitle.
    public CouponRowView setTitle(String title) {
        return setTitleText(title);
    }

    /**
     * These named setters only delegate, so they write the same labels as the generic ones.
     * setAmount("500") followed by setDetailText("x") leaves "x" showing.
     */
    public CouponRowView setAmount(String amount) {
        return setDetailText(amount);
    }

    public CouponRowView setAmountColor(@ColorInt int color) {
        return setDetailColor(color);
    }

    /**
     * The unit goes into the subtitle label, so setUnit and setSubtitleText overwrite each other.
     */
    public CouponRowView setUnit(String unit) {
        return setSubtitleText(unit);
    }

    public CouponRowView setUnitColor(@ColorInt int color) {
        return setSubtitleColor(color);
    }

}
