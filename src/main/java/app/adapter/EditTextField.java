/*
 * Builds a titled text-input row with an optional right icon and two separate regex checks. While
 * the user types, an InputFilter built from the setEditChangeRegexPattern pattern rejects or
 * strips characters and notifies a RegexMismatchListener. At submit time getErrorMsg checks for
 * empty input and then the FormField regex pattern, switching text color and background through
 * showError and clearError. The cursor and handle colors are changed through reflection on
 * TextView internals. setEditChangeRegexPattern and setInputMaxLength each replace the whole
 * filter array, so only the one called last stays active.
 */
package app.adapter;

import tw.com.beyondplaza.vip.R;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DimenRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import java.lang.reflect.Field;
import java.util.regex.Pattern;


public class EditTextField extends FormField {

    private Context context;
    private LinearLayout wholeLayout;
    private TextView titleView;
    private EditText editText;

    private RegexMismatchListener nonMatchListener;

    private Drawable background;
    private Drawable errorBackground; // 如果验证失败,EditText被设置的背景
    private int editTextColor;
    private int errorTextColor;

    private String emptyErrorMessage; // 如果EditText内容为空, 显示的错误提示
    private String regexErrorMessage; // 如果EditText内容字符不匹配, 显示的错误提示

    private String regexPattern2; // 可以将EditText的内容过滤掉不需要输入的字符, 例如: 只允许输入数字、字母等等... 如果正则表达式是正确的, 可以将用户输入错误的字符过滤掉
    /**
     * Recorded only for getInputMaxLength; the enforced limit is the LengthFilter installed by
     * setInputMaxLength.
     */
    private int inputMaxLength; // 可设置输入字符的最大数量

    private ImageView rightIcon; // 右边显示的图标

    public EditTextField(Context context) {
        super(context);
        this.context = context;
        wholeLayout = (LinearLayout) getView().findViewById(R.id.wholeLayout);
        titleView = (TextView) getView().findViewById(R.id.titleText);
        editText = (EditText) getView().findViewById(R.id.editText);
        rightIcon = (ImageView) getView().findViewById(R.id.rightIcon);
        editTextColor = errorTextColor = editText.getCurrentTextColor();
    }

    /**
     * Same lookups as the other constructor, but passes the type string up to FormField, where
     * getType returns it.
     */
    public EditTextField(Context context, String type) {
        super(context, type);
        this.context = context;
        wholeLayout = (LinearLayout) getView().findViewById(R.id.wholeLayout);
        titleView = (TextView) getView().findViewById(R.id.titleText);
        editText = (EditText) getView().findViewById(R.id.editText);
        rightIcon = (ImageView) getView().findViewById(R.id.rightIcon);
        editTextColor = errorTextColor = editText.getCurrentTextColor();
    }

    @Override
    public int getLayoutId() {
        return R.layout.edit_text_field;
    }

    // 验证EditText内容是否为空, 为空则显示并返回错误消息
    @Override
    public String getErrorMsg() {
        // Empty input is checked before the pattern. emptyErrorMessage is null if never set, so a
        // caller then gets null even though the error styling is applied.
        if (TextUtils.isEmpty(getInputString())) {
            showError();
            return emptyErrorMessage;
        }
        // 如果validateRegexPattern()方法返回true，代表输入内容符合 getRegexPattern() 的正则表达式，则return ""
        //如果validateRegexPattern()方法返回false，代表输入内容不符合 getRegexPattern() 的正则表达式，则showError()并下一步return regexErrorMessage
        if (validateRegexPattern()) {
            // A passing field returns the empty string rather than null, unlike the other
            // FormField subclasses in this package.
            clearError();
            return "";
        } else {
            // regexErrorMessage is likewise null when it was never set.
            showError();
            return regexErrorMessage;
        }
    }


    /**
     * 验证EditText输入内容是否符合 getRegexPattern() 的正则表达式, 如果正则为空, 则返回true
     *
     * @return 输入内容是否有效
     */
    @Override
    public boolean validateRegexPattern() {

        // Checks the pattern stored through FormField.setRegexPattern, not regexPattern2, which
        // only filters typing.
        if (!TextUtils.isEmpty(getRegexPattern())) {
            return regexMatches(getRegexPattern());
        }
        return true;
    }


    /**
     * 验证EditText字符是否与参数 regex 正则表达式的字符规则 相匹配
     *
     * @return 值内容是否与regex正则表达式的字符是否相匹配
     */
    public boolean regexMatches(String regex) {
        // Pattern.matches requires the whole input to match, not just a substring; a malformed
        // regex throws PatternSyntaxException.
        return Pattern.matches(regex, getInputString());
    }


    //判断电子邮箱是否正确
    public boolean validateEmail() {
        String format = "(?i)^[A-Z0-9._%+-]+@[A-Z0-9.-]+\\.[A-Z]{2,6}$";
        return regexMatches(format);
    }

    /**
     * 验证统一编号8位数字
     *
     * @return 统一编号8位数字是否正确
     */
    public boolean validateUnitCode() {
        String format = "^\\d{8}$";
        if (regexMatches(format)) {
            // 此數值為8位數字
            // 依照下述邏輯檢驗是否符合驗證碼規則
            int sum = 0;
            // Weights for the eight digits, position by position; the array is rebuilt on each
            // call, so multiplying it in place does not carry over between calls.
            int[] arr = {1, 2, 1, 2, 1, 2, 4, 1};
            for (int i = 0; i <= 7; i++) {
                arr[i] *= Character.getNumericValue(getInputString().charAt(i));
                // Adds the units and tens digits of each product, so 28 contributes 8 + 2 = 10.
                // For input 12345678 the products are 1,4,3,8,5,12,28,8 and the sum is
                // 1+4+3+8+5+3+10+8 = 42, which fails because 42 % 10 = 2.
                sum += arr[i] % 10;
                sum += (arr[i] - (arr[i] % 10)) / 10;
            }
            // When the seventh character is 7, a sum ending in 9 is accepted as well as one ending
            // in 0.
            return sum % 10 == 0 || (getInputString().charAt(6) == '7' && sum % 10 == 9);
        } else {
            return false;
        }
    }

    public boolean validateGeneralCarrier() {
        // Accepts a slash followed by exactly 7 characters from digits, uppercase letters, plus,
        // minus and dot; lowercase letters fail because no (?i) flag is set.
        String format = "^\\/[0-9A-Z\\+\\-\\.]{7}$";
        return regexMatches(format);
    }


    public EditText getEditText() {
        return editText;
    }

    public String getTitleText() {
        // Yields an empty string when the title view holds no text.
        return (!TextUtils.isEmpty(titleView.getText().toString())) ? titleView.getText().toString() : "";
    }

    public String getInputString() {
        return editText.getText().toString();
    }

    public int getInputMaxLength() {
        return inputMaxLength;
    }

    public String getEditChangeRegexPattern() {
        // Never returns null: an unset pattern reads as the empty string.
        return (!TextUtils.isEmpty(regexPattern2)) ? regexPattern2 : "";
    }

    private static void invokeClick(RightIconClickListener listener, View view) {
        listener.onClick();
    }

    private CharSequence filterInput(CharSequence source, int start, int end, Spanned target, int dstart, int dend) {
        // Rebuilds the text as it would read after the edit: the kept prefix, the inserted slice
        // of source and the kept suffix.
        CharSequence concat = TextUtils.concat(target.subSequence(0, dstart), source.subSequence(start, end), target.subSequence(dend, target.length()));
        // Returning source accepts the edit unchanged once the whole resulting text matches.
        if (Pattern.matches(regexPattern2, concat)) return source;
        if (nonMatchListener != null) nonMatchListener.onRegexMismatch(this);
        // Spannable sources are rejected outright with an empty replacement.
        if (source instanceof SpannableStringBuilder) return "";
        // Strips every match of the pattern from source, leaving the pieces that do not fit; with
        // pattern [0-9]* and typed text a1 the leftover is a.
        String unwantedChars = source.toString().replaceAll(regexPattern2, "");
        // Then removes each leftover character from source, so the example returns 1; an empty
        // leftover rejects the whole insertion.
        return TextUtils.isEmpty(unwantedChars) ? "" : source.toString().replaceAll("[" + Pattern.quote(unwantedChars) + "]", "");
    }

    // 透过反射修改游标的颜色
    private void applyCursorColor(int color) {
        try {
            // Reads the hidden cursor resource id, then replaces the editor's cursor drawable pair
            // with two tinted copies of it. Any failure, such as a missing private field, is
            // swallowed and the default cursor stays.
            Field cursorDrawableRes = TextView.class.getDeclaredField("mCursorDrawableRes");
            cursorDrawableRes.setAccessible(true);
            int mCursorDrawableRes = cursorDrawableRes.getInt(editText);
            Field editor = TextView.class.getDeclaredField("mEditor");
            editor.setAccessible(true);
            Object object = editor.get(editText);
            Field cursorDrawable = object.getClass().getDeclaredField("mCursorDrawable");
            cursorDrawable.setAccessible(true);
            Drawable[] drawables = new Drawable[2];
            drawables[0] = editText.getContext().getResources().getDrawable(mCursorDrawableRes);
            drawables[1] = editText.getContext().getResources().getDrawable(mCursorDrawableRes);
            drawables[0].setColorFilter(color, PorterDuff.Mode.SRC_IN);
            drawables[1].setColorFilter(color, PorterDuff.Mode.SRC_IN);
            cursorDrawable.set(object, drawables);
        } catch (Throwable ignored) {
        }
    }

    // 透过反射修改选取控制点的颜色
    private void applyHandleColor(int color) {
        try {
            Field fInsertionPointControllerField = TextView.class.getDeclaredField("mEditor");
            if (!fInsertionPointControllerField.isAccessible())
                fInsertionPointControllerField.setAccessible(true);

            // The editor object holds the three selection handles; the loop tints each one
            // separately.
            Object ownerEditor = fInsertionPointControllerField.get(editText);
            Class<?> ownerEditorClass = ownerEditor.getClass();
            String[] fieldNames = {"mSelectHandleLeft", "mSelectHandleRight", "mSelectHandleCenter"};
            String[] fieldNamesDrawable = {"mTextSelectHandleLeftRes", "mTextSelectHandleRightRes", "mTextSelectHandleRes"};

            for (int i = 0; i < 3; i++) {
                Field fSelectHandle = ownerEditorClass.getDeclaredField(fieldNames[i]);
                if (!fSelectHandle.isAccessible())
                    fSelectHandle.setAccessible(true);

                Drawable mSelectHandle = (Drawable) fSelectHandle.get(ownerEditor);

                // A handle not yet created is loaded from the resource id stored on TextView, so
                // it can be tinted before first use.
                if (mSelectHandle == null) {
                    Field fSelectHandleDrawable = TextView.class.getDeclaredField(fieldNamesDrawable[i]);
                    if (!fSelectHandleDrawable.isAccessible())
                        fSelectHandleDrawable.setAccessible(true);
                    int mSelectHandleRes = fSelectHandleDrawable.getInt(editText);
                    mSelectHandle = editText.getResources().getDrawable(mSelectHandleRes);
                }

                if (mSelectHandle != null) {
                    // mutate keeps the tint from reaching other users of the same drawable
                    // resource.
                    Drawable wrappedDrawable = mSelectHandle.mutate();
                    wrappedDrawable.setColorFilter(color, PorterDuff.Mode.SRC_IN);
                    fSelectHandle.set(ownerEditor, wrappedDrawable);
                }
            }
        } catch (Exception e) {
            // Failures are only logged, and the handles keep their default colors.
            e.printStackTrace();
        }
    }

    public LinearLayout getWholeLayout() {
        return wholeLayout;
    }

    public EditTextField setBackground(int backgroundResId) {
        // A resource id of 0 sets a null background, after which clearError no longer restores
        // one.
        background = backgroundResId != 0 ? ContextCompat.getDrawable(context, backgroundResId) : null;
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
            getView().setBackground(background);
        } else {
            getView().setBackgroundDrawable(background);
        }

        return this;
    }


    public EditTextField setBackground(Drawable background) {
        this.background = background;
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
            getView().setBackground(this.background);
        } else {
            getView().setBackgroundDrawable(this.background);
        }
        return this;
    }

    /**
     * Tints both the blinking cursor and the selection handles.
     */
    public EditTextField setCursorColor(@ColorInt int color) {
        applyCursorColor(color);
        applyHandleColor(color);
        return this;
    }

    public EditTextField setEditChangeRegexPattern(String regexPattern2) {
        this.regexPattern2 = regexPattern2;
        // A non-empty pattern installs filterInput as the only filter; an empty one removes all
        // filters, including a LengthFilter from setInputMaxLength.
        if (!TextUtils.isEmpty(regexPattern2)) {
            editText.setFilters(new InputFilter[]{this::filterInput});
        } else {
            editText.setFilters(new InputFilter[0]);
        }
        return this;
    }

    public EditTextField setEditTextColor(@ColorInt int textColor) {
        editTextColor = textColor;
        editText.setTextColor(textColor);
        return this;
    }

    public EditTextField setEditTextEnabled(boolean enable) {
        editText.setEnabled(enable);
        return this;
    }

    public EditTextField setEditTextSize(@DimenRes int textSize) {
        // The argument is a dimension resource id, resolved to pixels and applied in pixel units.
        editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(textSize));
        return this;
    }

    public EditTextField setEmptyErrorMessage(String emptyErrorMessage) {
        this.emptyErrorMessage = emptyErrorMessage;
        return this;
    }

    public EditTextField setErrorBackground(int backgroundResId) {
        // A resource id of 0 clears the stored error drawable, so showError then leaves the
        // background unchanged.
        errorBackground = backgroundResId != 0 ? ContextCompat.getDrawable(context, backgroundResId) : null;
        return this;
    }

    public EditTextField setErrorBackground(Drawable background) {
        errorBackground = background;
        return this;
    }

    public EditTextField setErrorTextColor(@ColorInt int textColor) {
        errorTextColor = textColor;
        return this;
    }

    public EditTextField setHint(@StringRes int hintResId) {
        editText.setHint(hintResId);
        return this;
    }

    public EditTextField setHint(String hint) {
        // An empty or null hint is ignored and the previous hint stays.
        if (!TextUtils.isEmpty(hint)) {
            editText.setHint(hint);
        }

        return this;
    }

    public EditTextField setHintTextColor(@ColorInt int textColor) {
        editText.setHintTextColor(textColor);
        return this;
    }

    public EditTextField setInputMaxLength(int inputMaxLength) {
        // Replaces any regex filter installed by setEditChangeRegexPattern.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(inputMaxLength)});
        this.inputMaxLength = inputMaxLength;
        return this;
    }

    public EditTextField setInputString(@StringRes int inputResId) {
        editText.setText(inputResId);
        return this;
    }

    public EditTextField setInputString(String input) {
        editText.setText(input);
        return this;
    }

    public EditTextField setInputType(int inputType) {
        editText.setInputType(inputType);
        return this;
    }

    public EditTextField setOnEditChangeRegexPatternNonMatchListener(RegexMismatchListener listener) {
        nonMatchListener = listener;
        return this;
    }

    public EditTextField setOnRightIconClickListener(RightIconClickListener listener) {
        // The listener is called with no arguments; the clicked view is not passed on.
        rightIcon.setOnClickListener(v -> invokeClick(listener, v));
        return this;
    }

    public EditTextField setPadding(int padding) {
        wholeLayout.setPadding(padding, padding, padding, padding);
        return this;
    }

    public EditTextField setPadding(int paddingLeft, int paddingTop, int paddingRight, int paddingBottom) {
        wholeLayout.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
        return this;
    }

    public EditTextField setRegexErrorMessage(String regexErrorMessage) {
        this.regexErrorMessage = regexErrorMessage;
        return this;
    }

    public EditTextField setRightIcon(int rightIconResId) {
        rightIcon.setImageDrawable(context.getResources().getDrawable(rightIconResId));
        return this;
    }

    public EditTextField setRightIcon(int rightIconResId, boolean isVisible) {
        rightIcon.setImageDrawable(context.getResources().getDrawable(rightIconResId));
        setRightIconVisibility(isVisible);
        return this;
    }

    public EditTextField setRightIconVisibility(boolean isVisible) {
        rightIcon.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        return this;
    }

    public EditTextField setTitleLeftIcon(@DrawableRes int iconResId, int padding) {
        // The icon goes into the left slot only; top, right and bottom are cleared to 0.
        titleView.setCompoundDrawablesWithIntrinsicBounds(iconResId, 0, 0, 0);
        titleView.setCompoundDrawablePadding(padding);

        return this;
    }

    public EditTextField setTitleText(@StringRes int titleResId) {
        titleView.setText(titleResId);
        return this;
    }

    public EditTextField setTitleText(String title) {
        titleView.setText(title);
        return this;
    }

    public EditTextField setTitleTextColor(@ColorInt int textColor) {
        titleView.setTextColor(textColor);
        return this;
    }

    public EditTextField setTitleTextSize(@DimenRes int textSize) {
        // Same resource-to-pixel conversion as setEditTextSize.
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(textSize));
        return this;
    }

    /**
     * Text color reverts to editTextColor, the field's own text color unless setEditTextColor was
     * called.
     */
    public void clearError() {
        editText.setTextColor(editTextColor);
        // Without a normal background set, whatever background showError applied is left in place.
        if (background != null) {
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                getView().setBackground(background);
            } else {
                getView().setBackgroundDrawable(background);
            }

        }
    }

    /**
     * errorTextColor defaults to the field's own text color, so the text keeps its color unless
     * setErrorTextColor was called.
     */
    public void showError() {
        editText.setTextColor(errorTextColor);
        // With no error drawable set, only the text color changes.
        if (errorBackground != null) {
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                getView().setBackground(errorBackground);
            } else {
                getView().setBackgroundDrawable(errorBackground);
            }
        }
    }


    /**
     * Called from filterInput once per rejected edit, before the rejected characters are removed.
     */
    public interface RegexMismatchListener {
        /**
         * 用于当EditText内容与所设置的 getEditChangeRegexPattern() 正则表达式不符时，回调。
         *
         * @param editTextField
         */
        void onRegexMismatch(EditTextField editTextField);
    }

    /**
     * Invoked when the right icon is tapped, once setOnRightIconClickListener has wired it.
     */
    public interface RightIconClickListener {
        void onClick();
    }
}
