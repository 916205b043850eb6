/*
 * Builds the checkout form row where the shopper picks an invoice carrier option: no carrier, my
 * carrier, or a one-time carrier code. The constructor looks up the child views, styles them from
 * AppConfig and wires the three radio buttons. selectCarrierType keeps the radios mutually
 * exclusive in code. Each selection hides the code input, link and notice, then reports the chosen
 * type to the CarrierTypeListener, so the host shows again whatever that type needs through the
 * chainable setters. The verify button passes the typed code to the CarrierCodeListener.
 */
package app.shop.view;

import tw.com.beyondplaza.vip.R;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRadioButton;

import app.adapter.FormField;
import app.backdrop.DrawableFactory;
import appconfig.AppConfig;
import app.shop.drawable.ShopDrawableFactory;
import textstyle.TextStyler;

public class InvoiceCarrierView extends FormField {

    /**
     * Receives 0, 1 or 2 once a radio becomes checked, numbered as at selectCarrierType, and is
     * called only after the optional views have been hidden.
     */
    public interface CarrierTypeListener {
        void onCarrierTypeSelected(int type);
    }

    /**
     * Receives the input's raw text each time the verify button is clicked, untrimmed and possibly
     * empty.
     */
    public interface CarrierCodeListener {
        void onCarrierCodeSubmitted(String code);
    }

    private Context context;
    private AppCompatRadioButton noCarrierRadio;
    private AppCompatRadioButton myCarrierRadio;
    private AppCompatRadioButton oneTimeCarrierRadio;
    private TextView valueText;
    private TextView carrierLinkText;
    private RelativeLayout carrierInputLayout;
    private EditText carrierCodeInput;
    private TextView verifyButton;
    private TextView editButton;
    private TextView noticeText;
    private RelativeLayout noticeLayout;
    private TextView titleText;
    private View separatorLine;
    /**
     * Both listeners are optional; every call site checks for null, so the view works with none
     * set but reports nothing.
     */
    private CarrierTypeListener carrierTypeListener;
    private CarrierCodeListener carrierCodeListener;

    public InvoiceCarrierView(Context context) {
        super(context);
        this.context = context;
        // defineView must run before initView, because initView dereferences every field that
        // defineView fills from the inflated layout.
        defineView();
        initView();
    }

    @Override
    public String getErrorMsg() {
        return null;
    }

    /**
     * Resolves each child from getView() by id; a missing id gives a null field, and a widget of
     * the wrong type throws ClassCastException at its cast.
     */
    private void defineView() {
        noCarrierRadio = (AppCompatRadioButton) this.getView().findViewById(R.id.rb_no_carrier);
        myCarrierRadio = (AppCompatRadioButton) this.getView().findViewById(R.id.rb_my_carrier);
        oneTimeCarrierRadio = (AppCompatRadioButton) this.getView().findViewById(R.id.rb_one_time_carrier);
        valueText = (TextView) this.getView().findViewById(R.id.tv_carrier_value);
        carrierLinkText = (TextView) this.getView().findViewById(R.id.tv_carrier_link);
        carrierInputLayout = (RelativeLayout) this.getView().findViewById(R.id.layout_carrier_input);
        carrierCodeInput = (EditText) this.getView().findViewById(R.id.et_carrier_code);
        verifyButton = (TextView) this.getView().findViewById(R.id.tv_verify);
        editButton = (TextView) this.getView().findViewById(R.id.tv_edit);
        noticeText = (TextView) this.getView().findViewById(R.id.tv_notice);
        noticeLayout = (RelativeLayout) this.getView().findViewById(R.id.layout_notice);
        titleText = (TextView) this.getView().findViewById(R.id.tv_title);
        separatorLine = this.getView().findViewById(R.id.view_separator);
    }

    private void initView() {
        Drawable background = DrawableFactory.getInstance().roundedBox();
        this.getView().setBackground(background);

        titleText.setText(AppConfig.getInstance().getString("shopcheckout_einvoicecarrier"));
        titleText.setTextColor(AppConfig.getInstance().getColor("common_list_main_text"));

        separatorLine.setBackgroundColor(AppConfig.getInstance().getColor("common_list_separate_line"));

        noCarrierRadio.setText(AppConfig.getInstance().getString("shopcheckout_einvoicecarrier_nouse"));
        noCarrierRadio.setTextColor(AppConfig.getInstance().getColor("common_list_second_text"));
        noCarrierRadio.setButtonDrawable(ShopDrawableFactory.getInstance().createListChooseDrawable());

        myCarrierRadio.setText(AppConfig.getInstance().getString("shopcheckout_einvoicecarrier_mycarrier"));
        myCarrierRadio.setTextColor(AppConfig.getInstance().getColor("common_list_second_text"));
        myCarrierRadio.setButtonDrawable(ShopDrawableFactory.getInstance().createListChooseDrawable());

        valueText.setTextColor(AppConfig.getInstance().getColor("common_list_second_text"));
        carrierLinkText.setTextColor(AppConfig.getInstance().getColor("text_system_tint"));

        oneTimeCarrierRadio.setText(AppConfig.getInstance().getString("shopcheckout_einvoicecarrier_onetimecarrier"));
        oneTimeCarrierRadio.setTextColor(AppConfig.getInstance().getColor("common_list_second_text"));
        oneTimeCarrierRadio.setButtonDrawable(ShopDrawableFactory.getInstance().createListChooseDrawable());

        carrierInputLayout.setBackground(ShopDrawableFactory.getInstance().createStrokedDrawable());
        carrierCodeInput.setHint(AppConfig.getInstance().getString("shopcheckout_p_onetimecarrier"));
        carrierCodeInput.setTextColor(AppConfig.getInstance().getColor("common_form_input_entered_text"));
        carrierCodeInput.setHintTextColor(AppConfig.getInstance().getColor("common_form_input_placeholder_text"));

        TextStyler.styleButton(verifyButton);
        verifyButton.setText(AppConfig.getInstance().getString("shopcheckout_b_verifyonetimecarrier"));

        noticeText.setTextColor(AppConfig.getInstance().getColor("common_list_second_text"));

        editButton.setText(AppConfig.getInstance().getString("shopcheckout_b_editonetimecarrier"));
        editButton.setTextColor(AppConfig.getInstance().getColor("text_system_tint"));

        // Underlines the link and edit texts; their click handlers come from the host through
        // setCarrierLinkClickListener and setEditClickListener.
        carrierLinkText.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
        editButton.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);

        // The default choice is set before the change listeners are attached below, so no type
        // callback fires during construction and the optional views keep whatever visibility the
        // layout gives them.
        noCarrierRadio.setChecked(true);

        verifyButton.setOnClickListener(this::onVerifyClick);
        noCarrierRadio.setOnCheckedChangeListener(this::onNoCarrierChecked);
        myCarrierRadio.setOnCheckedChangeListener(this::onMyCarrierChecked);
        oneTimeCarrierRadio.setOnCheckedChangeListener(this::onOneTimeChecked);
    }

    private void onVerifyClick(View view) {
        if (carrierCodeListener != null) {
            carrierCodeListener.onCarrierCodeSubmitted(carrierCodeInput.getText().toString());
        }
    }

    /**
     * The three check handlers react only when a radio turns on; the false events caused by
     * selectCarrierType unchecking the others are ignored, which stops the handlers from
     * re-entering one another.
     */
    private void onNoCarrierChecked(CompoundButton compoundButton, boolean isChecked) {
        if (isChecked) {
            selectCarrierType(0);
        }
    }

    private void onMyCarrierChecked(CompoundButton compoundButton, boolean isChecked) {
        if (isChecked) {
            selectCarrierType(1);
        }
    }

    private void onOneTimeChecked(CompoundButton compoundButton, boolean isChecked) {
        if (isChecked) {
            selectCarrierType(2);
        }
    }

    // 0 = no carrier, 1 = my carrier, 2 = one-time carrier; unchecks the other two radios
    private void selectCarrierType(int carrierType) {
        // Hiding comes first and the listener is called last, so any view the listener shows
        // again, for example setCarrierInputVisible(true) for type 2, is not undone here.
        carrierInputLayout.setVisibility(View.GONE);
        carrierLinkText.setVisibility(View.GONE);
        noticeLayout.setVisibility(View.GONE);

        // Tapping the one-time radio runs case 2: the my and no radios are unchecked, each firing
        // its handler with false, which does nothing. The handlers pass only these three values.
        switch (carrierType) {
            case 0:
                myCarrierRadio.setChecked(false);
                oneTimeCarrierRadio.setChecked(false);
                break;
            case 1:
                noCarrierRadio.setChecked(false);
                oneTimeCarrierRadio.setChecked(false);
                break;
            case 2:
                myCarrierRadio.setChecked(false);
                noCarrierRadio.setChecked(false);
                break;
        }

        if (carrierTypeListener != null) {
            carrierTypeListener.onCarrierTypeSelected(carrierType);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_invoice_carrier;
    }

    public InvoiceCarrierView setValueText(String text) {
        valueText.setText(text);
        return this;
    }

    public InvoiceCarrierView setValueVisible(boolean visible) {
        valueText.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public InvoiceCarrierView setCarrierLinkText(String text) {
        carrierLinkText.setText(text);
        return this;
    }

    public InvoiceCarrierView setCarrierLinkVisible(boolean visible) {
        carrierLinkText.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public InvoiceCarrierView setCarrierInputVisible(boolean visible) {
        carrierInputLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public InvoiceCarrierView setEditClickListener(View.OnClickListener listener) {
        editButton.setOnClickListener(listener);
        return this;
    }

    /**
     * Checking a radio here goes through the same change listener as a tap, so passing true runs
     * selectCarrierType and notifies the type listener; passing false only unchecks this radio and
     * leaves the others as they are.
     */
    public InvoiceCarrierView setNoCarrierChecked(boolean checked) {
        noCarrierRadio.setChecked(checked);
        return this;
    }

    public InvoiceCarrierView setMyCarrierChecked(boolean checked) {
        myCarrierRadio.setChecked(checked);
        return this;
    }

    public InvoiceCarrierView setOneTimeChecked(boolean checked) {
        oneTimeCarrierRadio.setChecked(checked);
        return this;
    }

    public InvoiceCarrierView setCarrierLinkClickListener(View.OnClickListener listener) {
        carrierLinkText.setOnClickListener(listener);
        return this;
    }

    /**
     * The flag switches both the button drawable and the enabled state; disabling does not uncheck
     * the radio, so a selected my-carrier option stays selected.
     */
    public InvoiceCarrierView setMyCarrierEnabled(boolean checked) {
        myCarrierRadio.setButtonDrawable(checked
                ? ShopDrawableFactory.getInstance().createListChooseDrawable()
                : ShopDrawableFactory.getInstance().createListChooseSimpleDrawable());
        myCarrierRadio.setEnabled(checked);
        return this;
    }

    public InvoiceCarrierView setNoticeVisible(boolean visible) {
        noticeLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public InvoiceCarrierView setNoticeText(String text) {
        noticeText.setText(text);
        return this;
    }

    /**
     * Reads the radio's live checked state rather than a stored type, so it reflects both taps and
     * the set...Checked calls.
     */
    public boolean isOneTimeCarrierSelected() {
        return oneTimeCarrierRadio.isChecked();
    }

    /**
     * Setting a listener after a selection does not replay that selection; only later changes are
     * reported.
     */
    public InvoiceCarrierView setCarrierTypeListener(CarrierTypeListener listener) {
        this.carrierTypeListener = listener;
        return this;
    }

    public InvoiceCarrierView setCodeListener(CarrierCodeListener listener) {
        this.carrierCodeListener = listener;
        return this;
    }
}
