/*
 * A form row that shows a title, a value text and an icon, opens a date picker or a one- or
 * two-level options picker, and checks its own value. initViews binds the views and reads the
 * spacing that showOptionsPicker later hands to the dialog builder. The color fields stay null
 * until their setters run and are read only when showOptionsPicker builds a dialog, so they must
 * be set before it is called. getErrorMsg tests the shown text for emptiness, then runs
 * validateRegexPattern, and switches the background through showError and clearError. Those two
 * apply whatever setErrorBackground and setNormalBackground stored, which is null until they run.
 */
package app.adapter;

import tw.com.beyondplaza.vip.R;

import android.app.DatePickerDialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import pickerlistener.PickerResultListener;
import pickerview.PickerView;
import app.util.DatePickerHelper;
import app.util.PickerDialogBuilder;

import java.util.Calendar;
import java.util.List;
import java.util.regex.Pattern;

import formres.DimenIds;

public class PickerFormItem extends FormField {

    /**
     * Returned by getErrorMsg for an empty field, and for an invalid one when invalidMessage is
     * null.
     */
    private String requiredMessage;
    private String invalidMessage; // validation msg for error
    private TextView titleView;
    private TextView inputView;
    private ImageView iconView;
    private LinearLayout wholeLayout;
    private Context context;
    /**
     * Date the date picker opens on; initViews creates it as now, and setCurrentDate copies into
     * it rather than keeping the caller's Calendar.
     */
    private Calendar currentDate;
    /**
     * Both bounds stay null until setMinDate or setMaxDate runs, and are passed to
     * DatePickerHelper as they are.
     */
    private Calendar minDate;
    private Calendar maxDate;
    /**
     * Drawables put on the whole view by showError and clearError; each stays null until its
     * setter runs.
     */
    private Drawable errorBackground;
    private Drawable normalBackground;
    /**
     * Kept as a string even when set from a resource, so showOptionsPicker can use it as the
     * dialog title when none is passed.
     */
    private String title;
    /**
     * Value the regex checks in any mode but 1; it can differ from the shown text.
     */
    private String defaultValue;
    /**
     * Pixel sizes read from dimension resources in initViews; only showOptionsPicker reads them,
     * passing all three to the builder.
     */
    private int leftMargin;
    private int textPadding;
    private int iconPadding;
    /**
     * Null means unset: showOptionsPicker applies each only when it is non-null, and otherwise
     * leaves the builder as the chain configured it.
     */
    private Integer textColor;
    private Integer labelColor;
    private Integer hintColor;
    private Integer inputColor;
    private Integer headerOkColor;
    private Integer headerBackground;
    /**
     * 1 validates the shown text, any other value the stored default value; initViews sets 0.
     */
    private int regexMode;
    /**
     * Kept so setHintVisible can restore the hint after clearing it.
     */
    private CharSequence hint;

    public PickerFormItem(Context mContext) {
        super(mContext);
        context = mContext;
        // initViews looks every view up through getView(), so it can only run once the super
        // constructor has finished.
        initViews();
    }

    private void initViews() {
        wholeLayout = (LinearLayout) getView().findViewById(R.id.pickerLayout);
        titleView = (TextView) getView().findViewById(R.id.titleText);
        inputView = (TextView) getView().findViewById(R.id.pickerValue);
        iconView = (ImageView) getView().findViewById(R.id.pickerIcon);
        // Resolved to whole pixels; setLeftMargin, setTextPadding and setIconPadding may later
        // replace them.
        leftMargin = context.getResources().getDimensionPixelSize(DimenIds.marginLarge);
        textPadding = context.getResources().getDimensionPixelSize(DimenIds.marginMedium);
        iconPadding = context.getResources().getDimensionPixelSize(DimenIds.marginXLarge);
        // Now by default, so the date picker has a start date even when setCurrentDate is never
        // called.
        currentDate = Calendar.getInstance();
        regexMode = 0;
    }

    /**
     * The clicked View is dropped; the listener gets this item instead, so one listener can serve
     * several rows.
     */
    private void dispatchClick(OnFieldClickListener listener, View v) {
        listener.onClick(this);
    }

    public PickerFormItem setIconVisible(boolean isVisible) {
        iconView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        return this;
    }

    public PickerFormItem setOnClickListener(OnFieldClickListener listener) {
        // A view holds one click listener, so this replaces one set by setOnPickerClick and the
        // reverse; setting it also makes the layout clickable again after setEditable(false).
        wholeLayout.setOnClickListener(v -> dispatchClick(listener, v));
        return this;
    }

    public PickerFormItem setTitleRes(int res) {
        // The resolved string is stored as well, so the picker dialog can fall back to it as its
        // title.
        title = context.getString(res);
        titleView.setText(res);
        return this;
    }

    public PickerFormItem setTitle(String title) {
        this.title = title;
        titleView.setText(title);
        return this;
    }

    public PickerFormItem setTitleColor(int res) {
        titleView.setTextColor(res);
        return this;
    }

    public PickerFormItem setTitleSize(int res) {
        // getDimension returns pixels already scaled for the screen, so the size is applied in
        // COMPLEX_UNIT_PX to avoid scaling it twice.
        float fontSize = context.getResources().getDimension(res);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
        return this;
    }

    public void showDatePicker(boolean isNegative, DatePickerDialog.OnDateSetListener listener) {
        // minDate and maxDate go through as null when never set; the dialog starts on currentDate.
        DatePickerHelper.showDatePicker(context, currentDate, minDate, maxDate, isNegative, listener);
    }

    public PickerFormItem showOptionsPicker(String negativeTitle, String positiveTitle, String pickerTitle, List<String> options,
                                            List<List<String>> secondaryOptions,
                                            int currentFirst, int currentSecond,
                                            PickerResultListener listener) {
        // Callers pass the picker title, then the ok and cancel labels; a null or empty title
        // falls back to the field title.
        PickerDialogBuilder builder = new PickerDialogBuilder(context, listener)
                .setTitle(TextUtils.isEmpty(negativeTitle) ? title : negativeTitle)
                .setPositiveText(positiveTitle)
                .setNegativeText(pickerTitle)
                .setNeutralColor(leftMargin)
                .setPositiveColor(textPadding)
                .setMessageColor(iconPadding)
                .setMessageSize(1.7f);
        // The optional colors are applied only when non-null, after the chained settings above.
        if (labelColor != null) builder.setNegativeColor(labelColor);
        if (hintColor != null) builder.setNegativeRes(hintColor);
        if (textColor != null) builder.setTitleColor(textColor);
        if (inputColor != null) builder.setIconRes(inputColor);
        if (headerOkColor != null) builder.setPositiveColor(headerOkColor);
        if (headerBackground != null) builder.setTitleBackgroundColor(headerBackground);
        PickerView pickerView = builder.build();
        // With null or empty options no dialog is shown, but the item is still returned for
        // chaining.
        if (options != null && !options.isEmpty()) {
            // A null or empty secondary list sends the call down the single-level branch.
            if (secondaryOptions != null && !secondaryOptions.isEmpty()) {
                pickerView.setOptions(options, secondaryOptions);
                // An index of -1, as showOptions passes, or one at or past the end leaves the
                // picker on its default selection.
                if (currentFirst != -1 && currentFirst < options.size()) {
                    // The bound check on secondaryOptions runs before get(currentFirst), so the
                    // lookup cannot go out of range; e.g. currentFirst 1 and currentSecond 5 with
                    // a second-level list of 2 items selects only the first column at 1.
                    if (currentSecond != -1 && currentFirst < secondaryOptions.size()
                            && currentSecond < secondaryOptions.get(currentFirst).size())
                        pickerView.setSelection(currentFirst, currentSecond);
                    else
                        pickerView.setSelection(currentFirst);
                }
            } else {
                pickerView.setOptions(options);
                if (currentFirst != -1 && currentFirst < options.size()) pickerView.setSelection(currentFirst);
            }
            // show runs only after the options and selection are set, so the dialog opens already
            // configured.
            pickerView.show();
        }
        return this;
    }

    public PickerFormItem showOptions(String negativeTitle, String positiveTitle, String pickerTitle, List<String> options, List<List<String>> secondaryOptions, PickerResultListener listener) {
        // -1 for both indexes means no preselection.
        return showOptionsPicker(negativeTitle, positiveTitle, pickerTitle, options, secondaryOptions, -1, -1, listener);
    }

    public void clearError() {
        // ICE_CREAM_SANDWICH_MR1 is API 15; setBackground exists from API 16, so older releases
        // need the deprecated setBackgroundDrawable.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
            getView().setBackground(normalBackground);
        } else {
            getView().setBackgroundDrawable(normalBackground);
        }
    }

    public String getValueOrEmpty() {
        // Null becomes "", so validateRegexPattern never hands Pattern.matches a null input.
        return defaultValue == null ? "" : defaultValue;
    }

    public PickerFormItem setNormalBackground(Drawable background) {
        normalBackground = background;
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
            getView().setBackground(normalBackground);
        } else {
            getView().setBackgroundDrawable(normalBackground);
        }
        return this;
    }

    public PickerFormItem setInputText(String text) {
        inputView.setText(text);
        return this;
    }

    public PickerFormItem setInputTextColor(int color) {
        inputView.setTextColor(color);
        return this;
    }

    @Override
    public String getErrorMsg() {
        // Emptiness of the shown text is checked before the regex, so an empty field returns
        // requiredMessage even when the pattern would match "".
        if (TextUtils.isEmpty(getInputString())) {
            showError();
            return requiredMessage;
        }
        // On success the error background is cleared and "" marks the field valid.
        if (validateRegexPattern()) {
            clearError();
            return "";
        }
        showError();
        return invalidMessage != null ? invalidMessage : requiredMessage;
    }

    public String getInputString() {
        return inputView.getText().toString();
    }

    @Override
    public int getLayoutId() {
        return R.layout.picker_form_item;
    }

    public String getTitleText() {
        return !TextUtils.isEmpty(titleView.getText().toString()) ? titleView.getText().toString() : "";
    }

    public LinearLayout getWholeLayout() {
        return wholeLayout;
    }

    public PickerFormItem setInputTextSize(int fontId) {
        float fontSize = context.getResources().getDimension(fontId);
        inputView.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
        return this;
    }

    public PickerFormItem setCurrentDate(Calendar currentDate) {
        // Copies only the instant, so later changes to the caller's Calendar don't move the
        // picker; a null argument throws.
        this.currentDate.setTime(currentDate.getTime());
        return this;
    }

    public PickerFormItem setRequiredMessage(String requiredMessage) {
        this.requiredMessage = requiredMessage;
        return this;
    }

    public PickerFormItem setErrorBackground(Drawable errorBackground) {
        this.errorBackground = errorBackground;
        return this;
    }

    public PickerFormItem setInputHintRes(int inputHint) {
        inputView.setHint(inputHint);
        hint = inputView.getHint();
        return this;
    }

    public PickerFormItem setInputHint(String inputHint) {
        inputView.setHint(inputHint);
        hint = inputHint;
        return this;
    }

    public PickerFormItem setInputHintColor(int colorInput) {
        inputView.setHintTextColor(colorInput);
        return this;
    }

    public PickerFormItem setMaxDate(Calendar maxDate) {
        // Created on first use and reused after, so each later call copies into the same object.
        if (this.maxDate == null) {
            this.maxDate = Calendar.getInstance();
        }
        this.maxDate.setTime(maxDate.getTime());
        return this;
    }

    public PickerFormItem setMinDate(Calendar minDate) {
        if (this.minDate == null) {
            this.minDate = Calendar.getInstance();
        }
        this.minDate.setTime(minDate.getTime());
        return this;
    }

    public PickerFormItem setDefaultValue(String defaultValue) {
        this.defaultValue = defaultValue;
        return this;
    }

    public PickerFormItem setWholeLayoutPadding(int paddingLeft, int paddingTop, int paddingRight, int paddingBottom) {
        wholeLayout.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
        return this;
    }

    public PickerFormItem setTextPadding(int padding) {
        // 0 keeps the current value; any other value is read as a dimension resource id and
        // converted to pixels.
        if (padding != 0) this.textPadding = context.getResources().getDimensionPixelSize(padding);
        return this;
    }

    public PickerFormItem setTextColorValue(int textColor) {
        this.textColor = textColor;
        return this;
    }

    public PickerFormItem setIconPadding(int padding) {
        if (padding != 0) this.iconPadding = context.getResources().getDimensionPixelSize(padding);
        return this;
    }

    public PickerFormItem setLabelColor(int color) {
        this.labelColor = color;
        return this;
    }

    public PickerFormItem setInputColor(int color) {
        this.inputColor = color;
        return this;
    }

    public PickerFormItem setHintColor(int color) {
        this.hintColor = color;
        return this;
    }

    public PickerFormItem setLeftMargin(int margin) {
        if (margin != 0) this.leftMargin = context.getResources().getDimensionPixelSize(margin);
        return this;
    }

    public PickerFormItem setIconResource(int icon) {
        iconView.setImageDrawable(context.getResources().getDrawable(icon));
        return this;
    }

    public void showError() {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
            getView().setBackground(errorBackground);
        } else {
            getView().setBackgroundDrawable(errorBackground);
        }
    }

    @Override
    public boolean validateRegexPattern() {
        // A null or empty pattern counts as valid.
        if (!TextUtils.isEmpty(getRegexPattern())) {
            String regexPattern;
            String input;
            // Mode 1 checks the shown text, any other mode the stored value
            if (regexMode == 1) {
                regexPattern = getRegexPattern();
                input = getInputString();
            } else {
                regexPattern = getRegexPattern();
                input = getValueOrEmpty();
            }
            // Pattern.matches needs the whole input to match: in mode 0 the pattern \d+ rejects a
            // default value of "12a" whatever text is shown.
            return Pattern.matches(regexPattern, input); // true = valid, false = invalid
        }
        return true;
    }

    /**
     * true shows the error background, false the normal one.
     */
    public PickerFormItem setErrorEnabled(boolean enabled) {
        if (enabled) {
            showError();
        } else {
            clearError();
        }
        return this;
    }

    /**
     * Hides the hint while a value is shown, and shows it again for an empty field.
     */
    public PickerFormItem setHintVisible(boolean isVisible) {
        if (isVisible) {
            // hint is null until a hint setter runs, so showing it before then sets no hint.
            inputView.setHint(hint);
        } else {
            inputView.setHint(null);
        }
        return this;
    }

    /**
     * A field that is not editable takes no clicks until a click listener is set on its layout;
     * it stays enabled, so that the listener set later takes a tap.
     */
    public PickerFormItem setEditable(boolean editable) {
        wholeLayout.setClickable(editable);
        return this;
    }

    /**
     * Sizes the indicator icon to a dimension resource, as a square.
     */
    public PickerFormItem setIndicatorSize(int sizeRes) {
        int size = context.getResources().getDimensionPixelSize(sizeRes);
        // The existing layout params are changed in place, with the same pixel size on both sides.
        iconView.getLayoutParams().width = size;
        iconView.getLayoutParams().height = size;
        return this;
    }

    /**
     * Color of the picker's confirm text.
     */
    public PickerFormItem setHeaderOkColor(int color) {
        this.headerOkColor = color;
        return this;
    }

    /**
     * Background color of the picker's header.
     */
    public PickerFormItem setHeaderBackground(int color) {
        this.headerBackground = color;
        return this;
    }

    public interface OnFieldClickListener {
        void onClick(PickerFormItem pickerFormItem);
    }

    // Used by the shop forms: the required flag, and the id of the option shown (e.g. a payment method).
    private boolean required;
    /**
     * Set by callers and read back only through getSelectedId.
     */
    private String selectedId;

    public PickerFormItem setRequired(boolean required) {
        this.required = required;
        return this;
    }

    public PickerFormItem setSelectedId(String selectedId) {
        this.selectedId = selectedId;
        return this;
    }

    public String getSelectedId() {
        return selectedId;
    }

    // Names some screens use for the setters above.
    public PickerFormItem setPickerTitle(String title) {
        // Each alias delegates, so it makes the same state updates, such as storing title for the
        // picker fallback.
        return setTitle(title);
    }

    public PickerFormItem setPickerHint(String inputHint) {
        return setInputHint(inputHint);
    }

    public PickerFormItem setHintText(String inputHint) {
        return setInputHint(inputHint);
    }

    public PickerFormItem setPickerRequired(boolean required) {
        return setRequired(required);
    }

    public PickerFormItem setPickerEmptyError(String requiredMessage) {
        return setRequiredMessage(requiredMessage);
    }

    public PickerFormItem setTitle(int res) {
        return setTitleRes(res);
    }

    // A read-only picker (the subscription order dates): value text, no arrow, padding.
    public PickerFormItem setValueHintText(String text) {
        return setInputText(text);
    }

    public PickerFormItem setRedeemVisible(boolean isVisible) {
        return setIconVisible(isVisible);
    }

    public PickerFormItem setPadding3(int paddingLeft, int paddingTop, int paddingRight, int paddingBottom) {
        return setWholeLayoutPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
    }

    public interface OnPickerClickListener {
        void onPickerClick(PickerFormItem item);
    }

    @Override
    public PickerFormItem setClickable(boolean clickable) {
        // Returns this as PickerFormItem so the call chains with the other setters.
        super.setClickable(clickable);
        return this;
    }

    // A tap on the picker row hands this item to the listener, which opens the options.
    public PickerFormItem setOnPickerClick(OnPickerClickListener listener) {
        // Replaces any listener from setOnClickListener, since the layout holds only one click
        // listener.
        wholeLayout.setOnClickListener(v -> listener.onPickerClick(this));
        return this;
    }
}
