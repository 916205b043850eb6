/*
 * Lets a handler class named in string resources adjust a form field based on its
 * FormSettingDataItem. The handler is created by reflection for each helper instance rather than
 * as a singleton.
 */
package com.ixvovo.mmrmbase.helper;

import tw.com.beyondplaza.vip.R;

import android.content.Context;

import app.adapter.FormField;

import com.ixvovo.mmrmbase.BaseMyApplication;
import com.ixvovo.mmrmbase.model.local.FormSettingDataItem;

public class FormIdItemEditHelper {
    private BaseFormIdItemEditHandler baseFormIdItemEditHandler;

    public FormIdItemEditHelper() {
        try {
            baseFormIdItemEditHandler =
                    (BaseFormIdItemEditHandler) Class.forName(BaseMyApplication.getContext().getString(R.string.formIdItemEditHandlerClass)).newInstance();
        } catch (Exception e) {
        }
    }

    /**
     * Does nothing when the handler could not be created, leaving the field as it was built.
     */
    public void editSpecificItemIdItem(Context context, FormSettingDataItem formSettingDataItem, FormField formField) {
        if (baseFormIdItemEditHandler != null) {
            baseFormIdItemEditHandler.editSpecificItemIdItem(context, formSettingDataItem, formField);
        }
    }
}
