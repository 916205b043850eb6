/*
 * A form field that shows two stacked texts in a clickable container and is set up through chained
 * setters that each return this. The constructor looks up the root layout and both TextViews in
 * the view built from getLayoutId's layout. Every setter therefore relies on that layout holding
 * those three ids.
 */
package com.ixvovo.beyondplaza.view;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DimenRes;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.adapter.FormField;

import tw.com.beyondplaza.vip.R;

public class InformationButton extends FormField {
    /**
     * Kept to resolve dimension resources in the two text-size setters.
     */
    private Context context;
    private ConstraintLayout rootLayout;
    private TextView topText;
    private TextView bottomText;

    public InformationButton(Context context) {
        super(context);

        this.context = context;

        rootLayout = (ConstraintLayout) getView().findViewById(R.id.root_layout);
        topText = (TextView) getView().findViewById(R.id.top_text);
        bottomText = (TextView) getView().findViewById(R.id.bottom_text);

    }

    public InformationButton setTopText(String text) {
        topText.setText(text);
        return this;
    }

    public InformationButton setTopTextColor(@ColorInt int color) {
        topText.setTextColor(color);
        return this;
    }

    public InformationButton setTopTextSize(@DimenRes int textSize) {
        // The dimension resource is converted to pixels here and applied with COMPLEX_UNIT_PX, so
        // the value is not scaled a second time.
        topText.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(textSize));
        return this;
    }

    public InformationButton setBottomText(String text) {
        bottomText.setText(text);
        return this;
    }

    public InformationButton setBottomTextColor(@ColorInt int color) {
        bottomText.setTextColor(color);
        return this;
    }

    public InformationButton setBottomTextSize(@DimenRes int textSize) {
        // Same conversion as the top text: resource to whole pixels, then applied as raw pixels.
        bottomText.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(textSize));
        return this;
    }

    public InformationButton setRootClickListener(View.OnClickListener l) {
        // The listener goes on the root container rather than on either text.
        rootLayout.setOnClickListener(l);
        return this;
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_information_button;
    }

    @Override
    public String getErrorMsg() {
        // Reports no error message for this field.
        return null;
    }
}
