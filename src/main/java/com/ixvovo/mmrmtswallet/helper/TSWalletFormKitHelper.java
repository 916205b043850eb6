/*
 * Concrete BaseFormKitHelper over String data that starts with an empty item list and takes no
 * action: every override is empty or returns null.
 */
package com.ixvovo.mmrmtswallet.helper;

import android.content.Context;

import com.ixvovo.mmrmbase.helper.BaseFormKitHelper;
import com.ixvovo.mmrmbase.model.local.FormSettingDataItem;

import java.util.ArrayList;

import app.adapter.FormField;

public class TSWalletFormKitHelper extends BaseFormKitHelper<String> {

    public TSWalletFormKitHelper(Context context) {
        super(context, new ArrayList<>());
    }

    @Override
    public void checkItemEditType(FormField field, FormSettingDataItem item) {

    }

    @Override
    public String getData() {
        // Nothing from setData is kept, so this is null even after data has been set.
        return null;
    }

    @Override
    public void itemClick(FormField view, FormSettingDataItem item, boolean isSelected) {

    }

    @Override
    public void setData(String data) {

    }
}
