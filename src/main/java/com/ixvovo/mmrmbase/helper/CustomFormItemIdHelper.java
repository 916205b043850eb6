/*
 * Shared entry point that delegates custom form item work to a handler class named in string
 * resources. The handler is created by reflection on the first call to getInstance. When that
 * class cannot be loaded, content lookups return an empty string and item creation returns null.
 * Callers must therefore handle a null FormField.
 */
package com.ixvovo.mmrmbase.helper;

import tw.com.beyondplaza.vip.R;

import android.content.Context;

import app.adapter.FormField;

import com.ixvovo.mmrmbase.BaseMyApplication;
import com.ixvovo.mmrmbase.model.local.FormSettingDataItem;

public class CustomFormItemIdHelper {
    private static volatile CustomFormItemIdHelper sInstance;
    private BaseCustomFormItemIdHandler mBaseFormItemIdHandler;

    /**
     * Any reflection or cast failure is swallowed. Because the constructor runs only once, the
     * handler then stays null for the life of the singleton.
     */
    private CustomFormItemIdHelper() {
        try {
            mBaseFormItemIdHandler =
                    (BaseCustomFormItemIdHandler) Class.forName(BaseMyApplication.getContext().getString(R.string.customFormItemIdHandlerClass)).newInstance();
        } catch (Exception e) {
        }
    }

    public static CustomFormItemIdHelper getInstance() {
        if (sInstance == null) {
            synchronized (CustomFormItemIdHelper.class) {
                if (sInstance == null) {
                    sInstance = new CustomFormItemIdHelper();
                }
            }
        }
        return sInstance;
    }

    public String getCustomItemContent(FormField formField) {
        if (mBaseFormItemIdHandler != null) {
            return mBaseFormItemIdHandler.getCustomItemContent(formField);
        }

        return "";
    }

    public FormField getCustomItemIdFormItem(Context context, FormSettingDataItem itemData,
            BaseCustomFormItemIdHandler.CustomFormItemIdFormItemClickListener customFormItemIdFormItemClickListener) {
        if (mBaseFormItemIdHandler != null) {
            return mBaseFormItemIdHandler.getCustomItemIdFormItem(context, itemData, customFormItemIdFormItemClickListener);
        }

        return null;
    }
}
