/*
 * Contract with a single hook that edits the FormField built for a given FormSettingDataItem.
 */
package com.ixvovo.mmrmbase.helper;

import android.content.Context;

import com.ixvovo.mmrmbase.model.local.FormSettingDataItem;

import app.adapter.FormField;

public abstract class BaseFormIdItemEditHandler
{
    public abstract void editSpecificItemIdItem(Context context, FormSettingDataItem item, FormField formField);
}
