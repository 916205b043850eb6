/*
 * Provides a form field that shows an image above a caption and reacts to taps on its whole root
 * layout. The layout comes from getLayoutId, and the constructor looks up the three views once.
 * Each setter returns the same instance, so calls can be chained while the field is built.
 */
package com.ixvovo.beyondplaza.view;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DimenRes;
import androidx.annotation.DrawableRes;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.ButterKnife;

import tw.com.beyondplaza.vip.R;

import app.adapter.FormField;

public class HomeButtonView extends FormField {
    private ConstraintLayout rootLayout;
    private ImageView topImage;
    private TextView bottomText;
    private Context context;

    public HomeButtonView(Context context) {
        super(context);
        ButterKnife.bind(this, getView());
        this.context = context;
        rootLayout = (ConstraintLayout) getView().findViewById(R.id.root_layout);
        topImage = (ImageView) getView().findViewById(R.id.top_image);
        bottomText = (TextView) getView().findViewById(R.id.bottom_text);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_home_button;
    }

    @Override
    public String getErrorMsg() {
        return null;
    }

    public HomeButtonView setBottomText(String text) {
        bottomText.setText(text);
        return this;
    }

    public HomeButtonView setBottomTextColor(@ColorInt int color) {
        bottomText.setTextColor(color);
        return this;
    }

    public HomeButtonView setBottomTextSize(@DimenRes int resId) {
        // The dimension resource is converted to whole pixels and applied with COMPLEX_UNIT_PX, so
        // the size is not scaled a second time by the text size unit.
        bottomText.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(resId));
        return this;
    }

    /**
     * The listener goes on the root layout, so a tap anywhere in the image or caption area
     * triggers it.
     */
    public HomeButtonView setOnRootClickListener(View.OnClickListener onRootClickListener) {
        rootLayout.setOnClickListener(onRootClickListener);
        return this;
    }

    public HomeButtonView setTopImageResource(@DrawableRes int drawableResId) {
        topImage.setImageResource(drawableResId);
        return this;
    }
}
