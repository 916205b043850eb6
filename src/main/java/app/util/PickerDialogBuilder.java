/*
 * Collects picker dialog settings into one PickerConfig: each setter fills in a field and returns
 * the builder for chaining, and build hands that config to a new PickerView. The context and
 * result listener are fixed at construction; every other field is set only when its setter is
 * called.
 */
package app.util;

import android.content.Context;
import android.view.View;

public class PickerDialogBuilder {

    /**
     * One config object for the builder's whole life; every setter writes to it and every build
     * passes this same object.
     */
    private pickerconfig.PickerConfig config;

    public PickerDialogBuilder(Context context, pickerlistener.PickerResultListener listener){
        config = new pickerconfig.PickerConfig(1);
        config.context = context;
        config.resultListener = listener;
    }

    /**
     * Can be called more than once, each time giving a new PickerView over the same config.
     */
    public <T> pickerview.PickerView<T> build() {
        return new pickerview.PickerView<>(config);
    }

    public PickerDialogBuilder setTitleColor(int color) {
        config.titleColor = color;
        return this;
    }

    public PickerDialogBuilder setTitle(String title) {
        config.title = title;
        return this;
    }

    public PickerDialogBuilder setMessageColor(int color) {
        config.messageColor = color;
        return this;
    }

    public PickerDialogBuilder setMessageSize(float size) {
        config.messageSize = size;
        return this;
    }

    public PickerDialogBuilder setPositiveListener(View.OnClickListener listener) {
        config.positiveListener = listener;
        return this;
    }

    public PickerDialogBuilder setPositiveColor(int color) {
        config.positiveColor = color;
        return this;
    }

    public PickerDialogBuilder setIconRes(int iconRes) {
        config.iconRes = iconRes;
        return this;
    }

    public PickerDialogBuilder setPositiveText(String text) {
        config.positiveText = text;
        return this;
    }

    public PickerDialogBuilder setNegativeColor(int color) {
        config.negativeColor = color;
        return this;
    }

    public PickerDialogBuilder setNegativeRes(int iconRes) {
        config.negativeRes = iconRes;
        return this;
    }

    public PickerDialogBuilder setNeutralColor(int color) {
        config.neutralColor = color;
        return this;
    }

    public PickerDialogBuilder setNegativeText(String text) {
        config.negativeText = text;
        return this;
    }

    public PickerDialogBuilder setOnCancelClickListener(View.OnClickListener listener) {
        config.cancelListener = listener;
        return this;
    }

    public PickerDialogBuilder setTitleBackgroundColor(int color) {
        config.titleBackgroundColor = color;
        return this;
    }

    public PickerDialogBuilder setTitleSize(float size) {
        config.titleSize = size;
        return this;
    }

    public PickerDialogBuilder setSubmitCancelSize(float size) {
        config.buttonTextSize = size;
        return this;
    }

    public PickerDialogBuilder setContentTextSize(float size) {
        config.contentTextSize = size;
        return this;
    }

}
