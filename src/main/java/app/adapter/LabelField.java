/*
 * Wraps a single TextView as a read-only form row. The setters change its text, color, size,
 * padding and typeface and return the field for chaining. getErrorMsg always returns null, so the
 * row never blocks validation.
 */
package app.adapter;

import tw.com.beyondplaza.vip.R;

import android.content.Context;
import android.util.TypedValue;
import android.widget.TextView;

import androidx.annotation.StringRes;


public class LabelField extends FormField {

    private Context context;
    private TextView label;

    public LabelField(Context context) {
        super(context);
        this.context = context;
        label = (TextView) getView().findViewById(R.id.label);
    }

    @Override
    public int getLayoutId() {
        return R.layout.label_field;
    }

    @Override
    public String getErrorMsg() {
        return null;
    }

    public LabelField setLabelTextRes(@StringRes int stringResId) {
        label.setText(stringResId);
        return this;
    }

    public LabelField setLabelText(String text) {
        label.setText(text);
        return this;
    }

    public LabelField setLabelText(@StringRes int stringResId) {
        // Delegates to setLabelTextRes; this overload is chosen over setLabelText(String) whenever
        // an int is passed.
        return setLabelTextRes(stringResId);
    }

    public LabelField setLabelTextColor(int textColor) {
        label.setTextColor(textColor);
        return this;
    }

    public LabelField setLabelTextSize(int textSize) {
        // Despite the plain int parameter, textSize is looked up as a dimension resource and the
        // result is applied in pixels.
        label.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(textSize));
        return this;
    }

    public LabelField setPaddingAll(int padding) {
        getView().setPadding(padding, padding, padding, padding);
        return this;
    }

    /**
     * Pads the root view rather than the label itself.
     */
    public LabelField setPadding2(int paddingLeft, int paddingTop, int paddingRight, int paddingBottom) {
        getView().setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
        return this;
    }

    /**
     * Sets the label's typeface style (android.graphics.Typeface.NORMAL, BOLD, ...).
     */
    public LabelField setStyle(int style) {
        label.setTypeface(null, style);
        return this;
    }

    public TextView getLabel() {
        return label;
    }

}
