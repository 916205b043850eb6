/*
 * Contract for a floating button. initFloatingButtonSetting creates its view, and the remaining
 * methods set its icon, click listener and background colour, or hide and show it.
 */
package com.ixvovo.mmrmbase.helper;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;

public abstract class BaseFloatingButtonHandler {
    protected abstract View initFloatingButtonSetting(Context context);
    public abstract void setButtonIcon(@DrawableRes int iconRes);
    public abstract void setButtonIcon(Drawable drawable);
    public abstract void setOnClickListener(View.OnClickListener onClickListener);
    public abstract void setBackgroundColor(@ColorInt int fabBgColor);
    public abstract void hide();
    public abstract void show();
}
