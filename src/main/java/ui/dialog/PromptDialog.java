/*
 * A two-button prompt built on FormField, whose layout is R.layout.prompt_dialog. The private
 * constructor finds the root, title and button views in the field's view. The public constructor
 * then sets their texts. The setters that follow change listeners, colors, text sizes and the
 * background, and only the two listener setters return this for chaining.
 */
package ui.dialog;

import tw.com.beyondplaza.vip.R;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DimenRes;

import app.adapter.FormField;


public class PromptDialog extends FormField {

    private Context context;

    private RelativeLayout root;
    private TextView titleView;

    private TextView positiveButton;
    private TextView negativeButton;

    private PromptDialog(Context context) {
        // getView must already return the inflated layout at this point, because the four lookups
        // below search it by id.
        super(context);
        this.context = context;

        root = (RelativeLayout) getView().findViewById(R.id.rootLayout);
        titleView = (TextView) getView().findViewById(R.id.title);
        positiveButton = (TextView) getView().findViewById(R.id.positiveButton);
        negativeButton = (TextView) getView().findViewById(R.id.negativeButton);
    }

    public PromptDialog(Context context, String title, String positiveText, String negativeText) {
        this(context);
        this.titleView.setText(title);
        this.positiveButton.setText(positiveText);
        this.negativeButton.setText(negativeText);
    }

    /**
     * Returns this so that both listener setters can be chained straight after construction.
     */
    public PromptDialog setPositiveClickListener(final View.OnClickListener listener) {
        this.positiveButton.setOnClickListener(listener);
        return this;
    }

    public void setPositiveTextColor(@ColorInt int textColor) {
        positiveButton.setTextColor(textColor);
    }

    public void setPositiveTextSize(@DimenRes int resId) {
        // The dimension resource is resolved to pixels and applied with COMPLEX_UNIT_PX, so the
        // size is not scaled a second time; the negative button and title use the same approach.
        positiveButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(resId));
    }

    public PromptDialog setNegativeClickListener(final View.OnClickListener listener) {
        this.negativeButton.setOnClickListener(listener);
        return this;
    }

    public void setNegativeTextColor(@ColorInt int textColor) {
        this.negativeButton.setTextColor(textColor);
    }

    public void setNegativeTextSize(@DimenRes int resId) {
        this.negativeButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(resId));
    }

    /**
     * The prompt has no validation, so it never reports an error message.
     */
    @Override
    public String getErrorMsg() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.prompt_dialog;
    }

    public void setTitleTextColor(@ColorInt int titleTextColor) {
        this.titleView.setTextColor(titleTextColor);
    }

    public void setTitleTextSize(@DimenRes int resId) {
        this.titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
            context.getResources().getDimension(resId));
    }

    public void setBackgroundColor(@ColorInt int bgColor) {
        // This colors the whole root layout, behind the title and both buttons.
        this.root.setBackgroundColor(bgColor);
    }

}
