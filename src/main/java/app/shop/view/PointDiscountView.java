/*
 * Shows a point-discount block with a label and the available point amount, plus a stroked box
 * where the user types a discount amount and a notice line beneath it. Styling and fixed labels
 * are applied once in the constructor after the views are looked up. The caller supplies the point
 * amount through setPointAmount and reads or reacts to the input through getAmountInput and
 * getInputNoticeText.
 */
package app.shop.view;

import tw.com.beyondplaza.vip.R;

import android.content.Context;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.backdrop.DrawableFactory;


import app.shop.drawable.ShopDrawableFactory;
import app.adapter.FormField;
import appconfig.AppConfig;

public class PointDiscountView extends FormField {

    private Context context;

    private TextView pointAmountText;
    private TextView pointTitleText;
    private RelativeLayout discountLayout;
    private TextView discountTitleText;
    private EditText amountInput;
    private TextView inputNoticeText;

    public PointDiscountView(Context context) {
        super(context);
        this.context = context;
        defineView();
        initView();
    }

    private void defineView() {
        pointAmountText = getView().findViewById(R.id.idPointAmount);
        pointTitleText = getView().findViewById(R.id.idTitleText);
        discountLayout = getView().findViewById(R.id.idDiscountLayout);
        discountTitleText = getView().findViewById(R.id.idDiscountTitleText);
        amountInput = getView().findViewById(R.id.idAmountInput);
        inputNoticeText = getView().findViewById(R.id.idInputNoticeText);
    }

    private void initView() {
        getView().setBackground(DrawableFactory.getInstance().roundedBox());

        // The label, discount title and hint are set from resource ids that AppConfig looks up, so
        // the text follows its configured strings.
        pointTitleText.setText(AppConfig.getInstance().getStringResId("shopcheckout_pointdiscounttitle"));
        pointTitleText.setTextColor(AppConfig.getInstance().getColor("common_list_main_text"));

        pointAmountText.setTextColor(AppConfig.getInstance().getColor("text_important"));

        // The input area gets its stroked box from ShopDrawableFactory, while the outer view uses
        // the shared rounded box.
        discountLayout.setBackground(ShopDrawableFactory.getInstance().createStrokedAltDrawable());

        discountTitleText.setText(AppConfig.getInstance().getStringResId("shopcheckout_discountamount"));
        discountTitleText.setTextColor(AppConfig.getInstance().getColor("common_list_main_text"));

        amountInput.setHint(AppConfig.getInstance().getStringResId("shopcheckout_p_discountamount"));
        amountInput.setTextColor(AppConfig.getInstance().getColor("common_form_input_entered_text"));
        amountInput.setHintTextColor(AppConfig.getInstance().getColor("common_form_input_placeholder_text"));

        inputNoticeText.setTextColor(AppConfig.getInstance().getColor("common_list_main_text"));
    }

    /**
     * Always null, so this field itself never reports an error for the typed amount.
     */
    @Override
    public String getErrorMsg() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_point_discount;
    }

    /**
     * Exposed so the caller can read the typed amount or attach listeners; this view neither
     * parses nor limits it.
     */
    public EditText getAmountInput() {
        return amountInput;
    }

    /**
     * Exposed so the caller can set or change the notice beneath the input; this view only colors
     * it.
     */
    public TextView getInputNoticeText() {
        return inputNoticeText;
    }

    public PointDiscountView setPointAmount(String amount) {
        pointAmountText.setText(amount);
        return this;
    }
}
