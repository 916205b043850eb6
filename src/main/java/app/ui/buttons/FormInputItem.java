/*
 * Builds a form card with an icon, a title, a subtitle and a text input, plus two tappable reward
 * rows that report taps through a Listener. The constructor first resolves the child views from
 * the inflated view and then styles them with AppConfig colors and drawables, so every setter that
 * touches a view relies on both steps having finished. Setters return the item itself for
 * chaining. Validation combines an emptiness check with the regex pattern kept by FormField:
 * getErrorMsg picks the message, and validateRegexPattern decides whether the text matches.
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

public class FormInputItem extends FormField {
    private ImageView iconView;
    private TextView titleView;
    private TextView subTitleView;
    private EditText inputField;

    /**
     * getErrorMsg returns emptyMessage for empty input, and it stays null until setEmptyMessage is
     * called; regexMessage is returned when non-empty input fails the pattern.
     */
    private String emptyMessage;
    private String regexMessage;

    /**
     * Both row click handlers check this for null, so taps made before setListener are ignored.
     */
    private Listener listener;

    private Context context;

    public FormInputItem(Context context) {
        // super must run first because defineView reads getView(), and initView must follow
        // defineView because it styles the fields that defineView assigns.
        super(context);
        this.context = context;
        this.defineView();
        this.initView();
    }


    /**
     * Assigns the reward-row fields too, even though they are declared further down; field order
     * in a class does not limit their use inside methods.
     */
    private void defineView() {
        iconView = getView().findViewById(R.id.friendRegisterIcon);
        subTitleView = getView().findViewById(R.id.friendRegisterSubTitle);
        titleView = getView().findViewById(R.id.friendRegisterTitle);
        inputField = getView().findViewById(R.id.friendRegisterInput);
        topRow = getView().findViewById(R.id.friendRegisterInputRow);
        bottomRow = getView().findViewById(R.id.friendRegisterRewardRow);
        topIcon = getView().findViewById(R.id.friendRegisterRewardIcon);
        topRewardText = getView().findViewById(R.id.friendRegisterRewardText);
        bottomRowContainer = getView().findViewById(R.id.friendRegisterTxnRewardRow);
        bottomIcon = getView().findViewById(R.id.friendRegisterTxnRewardIcon);
        bottomRewardText = getView().findViewById(R.id.friendRegisterTxnRewardText);
    }

    private LinearLayout topRow;
    private LinearLayout bottomRow;
    private ImageView bottomIcon;
    private TextView bottomRewardText;

    /**
     * Taps on bottomRow, the reward row, arrive here and are reported as onTopRowClicked.
     */
    private void onTopRowClick(View v) {
        if (listener != null)
            listener.onTopRowClicked();
    }

    private LinearLayout bottomRowContainer;

    /**
     * The border drawable goes on topRow, which is the input row. Both reward rows get the same
     * leading icon and the same trailing arrow, and differ only in their text.
     */
    private void initView() {
        ((CardView) getView()).setCardBackgroundColor(AppConfig.getInstance().getColor("common_form_input_background"));
        iconView.setImageResource(AppConfig.getInstance().getDrawableId("img_friend_register_bg_n"));
        subTitleView.setTextColor(AppConfig.getInstance().getColor("common_form_input_second_text"));
        topRow.setBackground(ProgressDrawableFactory.getInstance().getBorderDrawable());
        titleView.setTextColor(AppConfig.getInstance().getColor("common_form_input_main_text"));
        inputField.setTextColor(AppConfig.getInstance().getColor("common_form_input_entered_text"));
        inputField.setHintTextColor(AppConfig.getInstance().getColor("common_form_input_placeholder_text"));

        topIcon.setImageResource(AppConfig.getInstance().getDrawableId("img_friend_register_complete_n"));
        topRewardText.setText(AppConfig.getInstance().getStringId("memberregister_b_registerreward"));
        topRewardText.setTextColor(AppConfig.getInstance().getColor("common_form_input_second_text"));
        topRewardText.setCompoundDrawablesWithIntrinsicBounds(0, 0, AppConfig.getInstance().getDrawableId("btn_listcore_indicatorright_std_n"), 0);

        bottomIcon.setImageResource(AppConfig.getInstance().getDrawableId("img_friend_register_complete_n"));
        bottomRewardText.setText(AppConfig.getInstance().getStringId("memberregister_b_txnreward"));
        bottomRewardText.setTextColor(AppConfig.getInstance().getColor("common_form_input_second_text"));
        bottomRewardText.setCompoundDrawablesWithIntrinsicBounds(0, 0, AppConfig.getInstance().getDrawableId("btn_listcore_indicatorright_std_n"), 0);
        // bottomRow reports onTopRowClicked, while bottomRowContainer reports onBottomRowClicked;
        // setTopRowVisible and setBottomRowVisible toggle these same two views.
        bottomRow.setOnClickListener(v -> onTopRowClick(v));
        bottomRowContainer.setOnClickListener(v -> onBottomRowClick(v));
    }

    private void onBottomRowClick(View v) {
        if (listener != null)
            listener.onBottomRowClicked();
    }

    public EditText getInputField() {
        return inputField;
    }

    public FormInputItem setEmptyMessage(String emptyMessage) {
        this.emptyMessage = emptyMessage;
        return this;
    }

    public FormInputItem setInputType(int inputTypeNumber) {
        this.inputField.setInputType(inputTypeNumber);
        return this;
    }

    /**
     * The empty check comes first, so empty text returns emptyMessage even when a pattern is set.
     * Non-empty text that passes validateRegexPattern returns "", and any other text returns
     * regexMessage. Example: with pattern "\\d{4}", "12a4" gives regexMessage and "1234" gives "".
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
        return R.layout.friend_register_input_item;
    }

    public String getInputString() {
        return inputField.getText().toString();
    }


    public FormInputItem setListener(Listener listener) {
        this.listener = listener;
        return this;
    }

    public FormInputItem setHint(String hint) {
        inputField.setHint(hint);
        return this;
    }

    public FormInputItem setText(String input) {
        inputField.setText(input);
        return this;
    }

    /**
     * Uses GONE rather than INVISIBLE, so a hidden view takes no layout space; the other
     * visibility setters here do the same.
     */
    public FormInputItem setIconVisible(boolean isVisible) {
        if (isVisible)
            iconView.setVisibility(View.VISIBLE);
        else
            iconView.setVisibility(View.GONE);
        return this;
    }

    public FormInputItem setSubTitle(String subtitle) {
        subTitleView.setText(subtitle);
        return this;
    }

    public FormInputItem setSubTitleVisible(boolean isVisible) {
        if (isVisible)
            subTitleView.setVisibility(View.VISIBLE);
        else
            subTitleView.setVisibility(View.GONE);
        return this;
    }

    public FormInputItem setTitle(String title) {
        titleView.setText(title);
        return this;
    }

    /**
     * Shows or hides bottomRow, the row whose taps become onTopRowClicked.
     */
    public FormInputItem setTopRowVisible(boolean b) {
        if (b) bottomRow.setVisibility(View.VISIBLE);
        else bottomRow.setVisibility(View.GONE);
        return this;
    }

    public FormInputItem setBottomRowVisible(boolean b) {
        if (b) bottomRowContainer.setVisibility(View.VISIBLE);
        else bottomRowContainer.setVisibility(View.GONE);
        return this;
    }

    private ImageView topIcon;
    private TextView topRewardText;

    /**
     * A null or empty pattern accepts any input. Pattern.matches needs the whole string to match,
     * so pattern "\\d+" rejects "12 " because of its trailing space.
     */
    @Override
    public boolean validateRegexPattern() {
        if (!TextUtils.isEmpty(getRegexPattern())) {
            return Pattern.matches(getRegexPattern(), getInputString());
        } else return true;
    }


    /**
     * Receives taps from the two reward rows; an implementation must handle both callbacks.
     */
    public interface
    Listener {
        void onTopRowClicked();

        void onBottomRowClicked();
    }
}
