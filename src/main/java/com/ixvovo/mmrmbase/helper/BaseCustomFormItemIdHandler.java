/*
 * Contract for custom form items. One method builds a FormField for a FormSettingDataItem and
 * attaches a click listener; the other reads the content back from such a field.
 */
package com.ixvovo.mmrmbase.helper;

import android.content.Context;

import com.ixvovo.mmrmbase.model.local.FormSettingDataItem;

import app.adapter.FormField;

public abstract class BaseCustomFormItemIdHandler
{
    public interface CustomFormItemIdFormItemClickListener
    {
        public void onClick(FormField formField);
    }

    public abstract FormField getCustomItemIdFormItem(Context context, FormSettingDataItem form, CustomFormItemIdFormItemClickListener listener);
    public abstract String getCustomItemContent(FormField formField);
}
