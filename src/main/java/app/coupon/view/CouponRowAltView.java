/*
 * A form row built from the coupon_row_alt layout. It holds a title, a subtitle and a detail
 * label, and each one has chainable setters for its text and color.
 */
package app.coupon.view;

import tw.com.beyondplaza.vip.R;

import android.content.Context;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;


import app.adapter.FormField;

public class CouponRowAltView extends FormField {

    private Context context;
    private RelativeLayout layout;
    private TextView titleText;
    private TextView subtitleText;
    private TextView detailText;

    /**
     * defineView runs here so that every setter below finds its TextView field already assigned.
     * The fields are looked up once and never reassigned.
     */
    public CouponRowAltView(Context context) {
        super(context);
        this.context = context;
        defineView();
    }

    @Override
    public int getLayoutId() {
        return R.layout.coupon_row_alt;
    }

    @Override
    public String getErrorMsg() {
        // Always returns null; this row has no input of its own to report an error for.
        return null;
    }

    /**
     * The lookups go through getView(), so they find the label ids inside whatever view FormField
     * holds for this row.
     */
    private void defineView() {
        layout = getView().findViewById(R.id.rowLayout);
        titleText = getView().findViewById(R.id.rowTitle);
        subtitleText = getView().findViewById(R.id.rowSubtitle);
        detailText = getView().findViewById(R.id.rowDetail);
    }

    /**
     * Each setter returns this so calls can be chained, for example
     * setTitleText("Gift").setTitleColor(c).setDetailText("100").
     */
    public CouponRowAltView setDetailText(String detail) {
        detailText.setText(detail);
        return this;
    }

    public CouponRowAltView setDetailColor(@ColorInt int color) {
        detailText.setTextColor(color);
        return this;
    }

    public CouponRowAltView setSubtitleText(String subTitle) {
        subtitleText.setText(subTitle);
        return this;
    }

    public CouponRowAltView setSubtitleColor(@ColorInt int color) {
        subtitleText.setTextColor(color);
        return this;
    }

    public CouponRowAltView setTitleText(String title) {
        titleText.setText(title);
        return this;
    }

    public CouponRowAltView setTitleColor(@ColorInt int color) {
        titleText.setTextColor(color);
        return this;
    }

}
