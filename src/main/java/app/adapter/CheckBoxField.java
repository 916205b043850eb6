/*
 * Builds a form row holding a checkbox, a text label and an icon, inflated from the checkbox_field
 * layout by the FormField constructor and then looked up by id. Setters return the field so calls
 * can be chained while a form is built. Validation is opt-in: setErrorMessage turns the check on,
 * after which getErrorMsg reports the stored message while the box is unchecked. It also swaps the
 * row background between the normal and error drawables.
 */
package app.adapter;

import tw.com.beyondplaza.vip.R;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DimenRes;
import androidx.core.content.ContextCompat;
import androidx.core.widget.TextViewCompat;

import formres.DrawableIds;

public class CheckBoxField extends FormField {

    private Context context;
    private RelativeLayout contentLayout;
    private CheckBox checkBox;
    private TextView labelView;
    private ImageView iconView;
    private RelativeLayout iconContainer;

    private Drawable normalBackground;
    private Drawable errorBackground;

    private String errorMessage;
    /**
     * Stays false until setErrorMessage is called, so a row without a message never fails
     * validation.
     */
    private boolean errorEnabled = false;

    public CheckBoxField(Context context) {
        super(context);
        this.context = context;
        contentLayout = (RelativeLayout) getView().findViewById(R.id.checkboxLayout);
        checkBox = (CheckBox) getView().findViewById(R.id.checkbox);
        labelView = (TextView) getView().findViewById(R.id.labelText);
        iconView = (ImageView) getView().findViewById(R.id.icon);
        iconContainer = (RelativeLayout) getView().findViewById(R.id.iconLayout);
        // Loaded but not applied here; the row shows this drawable only once clearError or
        // setBackground2 runs.
        normalBackground = ContextCompat.getDrawable(context, DrawableIds.popupBackgroundDrawable);
    }


    @Override
    public int getLayoutId() {
        return R.layout.checkbox_field;
    }

    @Override
    public String getErrorMsg() {
        // Returns null, not an empty string, when the row passes. An unchecked box with the check
        // enabled shows the error background and returns the stored message.
        if (errorEnabled && !isChecked()) {
            showError();
            return errorMessage;
        }
        // Every passing validation re-applies normalBackground, which undoes an earlier showError.
        clearError();
        return null;
    }

    /**
     * Also replaces the drawable that clearError restores, so a custom background comes back after
     * an error is cleared.
     */
    public CheckBoxField setBackground2(Drawable drawable) {
        normalBackground = drawable;
        // Versions above ICE_CREAM_SANDWICH_MR1 use setBackground; older ones fall back to the
        // deprecated setBackgroundDrawable. The same split appears in each background change in
        // this class.
        if(Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
            getView().setBackground(normalBackground);
        } else {
            getView().setBackgroundDrawable(normalBackground);
        }
        return this;
    }

    public CheckBoxField setCheckBoxClickable(boolean clickable) {
        checkBox.setClickable(clickable);
        return this;
    }

    public CheckBoxField setCheckBoxIcon(Drawable drawable) {
        checkBox.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        return this;
    }

    public CheckBoxField setChecked(boolean checked) {
        checkBox.setChecked(checked);
        return this;
    }

    /**
     * Stored only; showError applies it during getErrorMsg. If none is set, showError passes null
     * and the row has no background while in error.
     */
    public CheckBoxField setErrorBackground(Drawable drawable) {
        errorBackground = drawable;
        return this;
    }

    public CheckBoxField setContentPadding(int paddingLeft, int paddingTop, int paddingRight, int paddingBottom) {
        contentLayout.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
        return this;
    }

    public CheckBoxField setIconDrawable(Drawable drawable) {
        iconView.setImageDrawable(drawable);
        return this;
    }

    public CheckBoxField setIconVisibility(int visibility) {
        iconView.setVisibility(visibility);
        return this;
    }

    public CheckBoxField setLabelText(String text) {
        labelView.setText(text);
        return this;
    }

    public RelativeLayout getContentLayout() {
        return contentLayout;
    }

    public CheckBox getCheckBox() {
        return checkBox;
    }

    /**
     * 設定label自動縮放字體的最小與最大尺寸，千萬記得傳入資源id
     *
     * @param start  最小字體尺寸
     * @param end    最大字體尺寸
     * @return CheckBoxField self
     */
    public CheckBoxField setLabelPadding(@DimenRes int start, @DimenRes int end) {
        // Both arguments are resolved as dimension resources, so passing a raw pixel count instead
        // of an id fails the lookup.
        int internalStart = context.getResources().getDimensionPixelSize(start);
        int internalEnd = context.getResources().getDimensionPixelSize(end);
        // Autosize steps by 1 and uses unit 0, TypedValue.COMPLEX_UNIT_PX, which matches the pixel
        // sizes just resolved.
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(labelView, internalStart, internalEnd, 1, 0);
        return this;
    }

    public CheckBoxField setLabelTextColor(@ColorInt int color) {
        labelView.setTextColor(color);
        return this;
    }

    /**
     * Turns the unchecked-box check on as a side effect; no method here turns it off again.
     */
    public CheckBoxField setErrorMessage(String emptyErrorMessage) {
        this.errorEnabled = true;
        this.errorMessage = emptyErrorMessage;
        return this;
    }

    public boolean isChecked() {
        return checkBox.isChecked();
    }

    private void clearError() {
        if(Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
            getView().setBackground(normalBackground);
        } else {
            getView().setBackgroundDrawable(normalBackground);
        }
    }

    private void showError() {
        if(Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
            getView().setBackground(errorBackground);
        } else {
            getView().setBackgroundDrawable(errorBackground);
        }
    }


}
