/*
 * Overrides two form-field hooks that run before the default form items are read. The account item
 * gets an empty regex pattern and plain text input. The invoice carrier field gets a fixed pattern
 * and an error message looked up by resource name.
 */
package com.ixvovo.beyondplaza.helper;

import appconfig.AppConfig;

import android.content.Context;
import android.text.InputType;

import app.adapter.EditTextField;

import com.ixvovo.mmrmbase.formitem.AccountItem;
import com.ixvovo.mmrmbase.helper.DefaultFormItemEditHandler;

public class CustomFormItemEditHandler extends DefaultFormItemEditHandler {

    @Override
    public void editDefaultAccountItemBeforeGetter(Context context, AccountItem accountItem) {
        accountItem.setRegexPattern("");
        accountItem.setInputType(InputType.TYPE_CLASS_TEXT);
    }

    @Override
    public void editDefaultInvoiceCarrierBeforeGetter(Context context, EditTextField editTextField) {
        // The value must be a slash followed by exactly seven characters from digits, uppercase
        // letters, '.', '+' and '-'. For example "/AB12+3." matches, while "/ab12+3." fails on the
        // lowercase letters.
        editTextField.setRegexPattern("^/[0-9A-Z.+-]{7}$");
        // The message is found by resource name through AppConfig, then loaded as a string from
        // the context.
        editTextField.setRegexErrorMessage(context.getString(AppConfig.getInstance().getStringResId("einvoicecarrier_a_carrieridnotexistmsg")));
    }
}
