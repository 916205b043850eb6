/*
 * Builds a form card with an icon, a title, a subtitle and a single text input, validated by an
 * emptiness check and by the regex pattern that FormField keeps. The constructor resolves the
 * child views and then styles them with AppConfig, so the setters, which return the item for
 * chaining, rely on both steps having run. The border drawable goes on the input row held in
 * container.
 */
package app.ui.buttons;

import tw.com.beyondplaza.vip.R;

import appconfig.AppConfig;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import app.adapter.FormField;
import app.drawable.ProgressDrawableFactory;


import java.util.regex.Pattern;

public class StoreRecommendInputItem extends FormField {
    private ImageView icon;
    private TextView title;
    private TextView subTitle;
    private EditText inputField;

    private String emptyMessage;
    private String regexMessage;

    private Context context;
    private LinearLayout container;
    public StoreRecommendInputItem(Context context) {
        // super must run before defineView reads getView(), and defineView must run before
        // initView styles the views it assigns.
        super(context);
        this.context = context;
        this.defineView();
        this.initView();
    }

    private void defineView() {
        icon = getView().findViewById(R.id.storeRecommendIcon);
        subTitle = getView().findViewById(R.id.storeRecommendSubTitle);
        title = getView().findViewById(R.id.storeRecommendTitle);
        inputField = getView().findViewById(R.id.storeRecommendInput);
        container = getView().findViewById(R.id.storeRecommendInputRow);
    }

    private void initView() {
        ((CardView) getView()).setCardBackgroundColor(AppConfig.getInstance().getColor("common_form_input_background"));
        icon.setImageResource(AppConfig.getInstance().getDrawableId("img_register_storerecommend_bg_n"));
        subTitle.setTextColor(AppConfig.getInstance().getColor("common_form_input_second_text"));
        container.setBackground(ProgressDrawableFactory.getInstance().getBorderDrawable());
        title.setTextColor(AppConfig.getInstance().getColor("common_form_input_main_text"));
        inputField.setTextColor(AppConfig.getInstance().getColor("common_form_input_entered_text"));
        inputField.setHintTextColor(AppConfig.getInstance().getColor("common_form_input_placeholder_text"));
    }



    public EditText getInputField() {
        return inputField;
    }

    public StoreRecommendInputItem setEmptyMessage(String emptyMessage) {
        this.emptyMessage = emptyMessage;
        return this;
    }

    public StoreRecommendInputItem setInputType(int inputTypeNumber) {
        this.inputField.setInputType(inputTypeNumber);
        return this;
    }

    public StoreRecommendInputItem setHint(String hint) {
        inputField.setHint(hint);
        return this;
    }

    public StoreRecommendInputItem setText(String input) {
        inputField.setText(input);
        return this;
    }

    /**
     * GONE removes the hidden view from layout, and setSubTitleVisible hides the subtitle the same
     * way.
     */
    public StoreRecommendInputItem setIconVisible(boolean isVisible) {
        if (isVisible)
            icon.setVisibility(View.VISIBLE);
        else
            icon.setVisibility(View.GONE);
        return this;
    }

    public StoreRecommendInputItem setSubTitle(String subtitle) {
        subTitle.setText(subtitle);
        return this;
    }

    /**
     * Empty text returns emptyMessage whatever the pattern is. Non-empty text that passes
     * validateRegexPattern returns "", and any other text returns regexMessage. Example: with
     * pattern "[A-Z]{3}", "AB1" gives regexMessage and "ABC" gives "".
     */
    @Override
    public String getErrorMsg() {
        if (TextUtils.isEmpty(getInputString())) return emptyMessage;
        else {
            if (validateRegexPattern()) return "";
            else return regexMessage;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.store_recommend_input_item;
    }

    public String getInputString() {
        return inputField.getText().toString();
    }


    public StoreRecommendInputItem setSubTitleVisible(boolean isVisible) {
        if (isVisible)
            subTitle.setVisibility(View.VISIBLE);
        else
            subTitle.setVisibility(View.GONE);
        return this;
    }

    public StoreRecommendInputItem setTitle(String token) {
        title.setText(token);
        return this;
    }


    /**
     * A null or empty pattern accepts any input; otherwise the whole input must match, so pattern
     * "\\d+" rejects "12a".
     */
    @Override
    public boolean validateRegexPattern() {
        if (!TextUtils.isEmpty(getRegexPattern())) {
            return Pattern.matches(getRegexPattern(), getInputString());
        } else return true;
    }


}
