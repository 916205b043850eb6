/*
 * Applies one of two themed color pairs to a form field: a background color and a title text
 * color. Both colors are looked up by name through AppConfig and resolved with ContextCompat.
 */
package com.ixvovo.mmrmbase.helper;

import appconfig.AppConfig;

import android.content.Context;

import androidx.core.content.ContextCompat;

import app.adapter.FormField;
import app.adapter.ImageCardField;

public class ButtonStyleManager {
    public static void setButtonBackgroundInsideMainStyle(Context context, FormField formField) {
        // Only ImageCardField has these setters, so any other FormField passes through unchanged.
        if (formField instanceof ImageCardField) {
            ((ImageCardField) formField).setBackgroundColor(ContextCompat.getColor(context, AppConfig.getInstance().getColorResId("common_btn_background_inside_main_background")));
            ((ImageCardField) formField).setTitleTextColor(ContextCompat.getColor(context, AppConfig.getInstance().getColorResId("common_btn_background_inside_main_text")));
        }
    }

    /**
     * Works like the main style, but with the second pair of color names.
     */
    public static void setButtonBackgroundInsideSecondStyle(Context context, FormField formField) {
        if (formField instanceof ImageCardField) {
            ((ImageCardField) formField).setBackgroundColor(ContextCompat.getColor(context, AppConfig.getInstance().getColorResId("common_btn_background_inside_second_background")));
            ((ImageCardField) formField).setTitleTextColor(ContextCompat.getColor(context, AppConfig.getInstance().getColorResId("common_btn_background_inside_second_text")));
        }
    }
}
