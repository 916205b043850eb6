/*
 * Builds a read-only form row with three text views (title, subtitle, content) inside a
 * ConstraintLayout. The constructor finds the views in the item's view and then gives them theme
 * colours from AppConfig, so every other method can assume the four view fields are set. Each
 * setter changes one view and returns this, so calls can be chained, and any of them can override
 * the constructor's defaults afterwards.
 */
package com.ixvovo.mmrmbase.formitem;

import tw.com.beyondplaza.vip.R;

import appconfig.AppConfig;

import android.content.Context;
import android.util.TypedValue;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DimenRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.annotation.Px;
import androidx.constraintlayout.widget.ConstraintLayout;


import app.adapter.FormField;

public class SubTextItem extends FormField {
    /**
     * Used only to read dimension resources in the text-size setters; it is assigned in the
     * constructor, after defineView has run.
     */
    private Context mContext;
    protected ConstraintLayout mRootLayout;
    protected TextView mTitle;
    protected TextView mSubTitle;
    protected TextView mContent;

    public SubTextItem(Context context)
    {
        super(context);
        defineView();
        mContext = context;
        // The title takes the main list text colour, while the subtitle and the content share the
        // secondary one.
        mTitle.setTextColor(AppConfig.getInstance().getColorValue("common_list_main_text"));
        mSubTitle.setTextColor(AppConfig.getInstance().getColorValue("common_list_second_text"));
        mContent.setTextColor(AppConfig.getInstance().getColorValue("common_list_second_text"));
    }

    /**
     * Finds the four views by id inside getView(). This must run before any setter touches them,
     * and the constructor makes sure it does.
     */
    private void defineView()
    {
        mRootLayout = (ConstraintLayout) getView().findViewById(R.id.subTextRootLayout);
        mTitle = (TextView) getView().findViewById(R.id.subTextTitle);
        mSubTitle = (TextView) getView().findViewById(R.id.subTextSubTitle);
        mContent = (TextView) getView().findViewById(R.id.subTextContent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.sub_text_item;
    }

    /**
     * Always returns null, so this row never reports a validation message.
     */
    @Nullable
    @Override
    public String getErrorMsg() {
        return null;
    }

    /**
     * A resource id of 0 is ignored and the current title stays. The String overload has no such
     * check and applies whatever it is given.
     */
    public SubTextItem setTitleText(int titleResId)
    {
        if(titleResId != 0)
        {
            mTitle.setText(titleResId);
        }
        return this;
    }

    public SubTextItem setTitleText(String title)
    {
        mTitle.setText(title);
        return this;
    }

    public SubTextItem setSubTitleText(int subTitleResId)
    {
        if(subTitleResId != 0)
        {
            mSubTitle.setText(subTitleResId);
        }
        return this;
    }

    public SubTextItem setSubTitleText(String subTitle)
    {
        mSubTitle.setText(subTitle);
        return this;
    }

    public SubTextItem setContentText(int contentTextResId)
    {
        if(contentTextResId != 0)
        {
            mContent.setText(contentTextResId);
        }
        return this;
    }

    public SubTextItem setContentText(String contentText)
    {
        mContent.setText(contentText);
        return this;
    }

    public TextView getTitle() {
        return mTitle;
    }

    public SubTextItem setTitleTextColor(@ColorInt int color)
    {
        mTitle.setTextColor(color);
        return this;
    }

    /**
     * Reads the dimension as whole pixels and sets it in PX units, so it is not scaled again as
     * sp. For example, a 14dp dimension on a density-3 screen gives 42 px. An id of 0 leaves the
     * size unchanged.
     */
    public SubTextItem setTitleTextSize(@DimenRes int dimenRes)
    {
        if(dimenRes != 0)
        {
            mTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimensionPixelSize(dimenRes));
        }
        return this;
    }

    public TextView getSubTitle() {
        return mSubTitle;
    }

    public SubTextItem setSubTitleTextColor(@ColorInt int color)
    {
        mSubTitle.setTextColor(color);
        return this;
    }

    public SubTextItem setSubTitleTextSize(@DimenRes int dimenRes)
    {
        if(dimenRes != 0)
        {
            mSubTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimensionPixelSize(dimenRes));
        }
        return this;
    }

    public TextView getContent() {
        return mContent;
    }

    public SubTextItem setPadding(@Px int left, @Px int top, @Px int right, @Px int bottom)
    {
        mRootLayout.setPadding(left, top, right, bottom);
        return this;
    }

    public SubTextItem setContentTextSize(@DimenRes int dimenRes)
    {
        if(dimenRes != 0)
        {
            mContent.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimensionPixelSize(dimenRes));
        }
        return this;
    }

    public SubTextItem setContentTextColor(@ColorInt int color)
    {
        mContent.setTextColor(color);
        return this;
    }

    /**
     * Sets the background on getView(), while setBackgroundColor and setBackgroundImage set it on
     * mRootLayout.
     */
    public SubTextItem setBackground(@DrawableRes int backgroundResId)
    {
        getView().setBackgroundResource(backgroundResId);
        return this;
    }

    public SubTextItem setBackgroundColor(@ColorInt int color)
    {
        mRootLayout.setBackgroundColor(color);
        return this;
    }

    public SubTextItem setBackgroundImage(@DrawableRes int drawableResId)
    {
        mRootLayout.setBackgroundResource(drawableResId);
        return this;
    }
}
