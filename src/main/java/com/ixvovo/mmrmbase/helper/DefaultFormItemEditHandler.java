/*
 * Sets validation regex patterns and matching localized error messages on the default account,
 * email, mobile and password form items. The other hooks leave their items unchanged.
 */
package com.ixvovo.mmrmbase.helper;

import appconfig.AppConfig;

import android.content.Context;

import app.adapter.EditTextField;

import com.ixvovo.mmrmbase.formitem.AccountItem;
import com.ixvovo.mmrmbase.formitem.PasswordItem;
import com.ixvovo.mmrmbase.formitem.SecurityQuestionAnswerItem;

public class DefaultFormItemEditHandler extends BaseFormItemEditHandler {
    @Override
    public void editDefaultAccountItemBeforeGetter(Context context, AccountItem accountItem) {
        // The pattern requires ten digits from the start, e.g. 0912345678. The account item gets
        // the same pattern and error message as the mobile item below.
        accountItem.setRegexPattern("^\\d{10}");
        accountItem.setRegexErrorMessage(context.getString(AppConfig.getInstance().getStringResId("g_e_formincorrectmobileformat")));
    }

    @Override
    public void editDefaultVerifyCodeItemBeforeGetter(Context context, EditTextField verifyCodeItem) {

    }

    @Override
    public void editDefaultNameItemBeforeGetter(Context context, EditTextField nameItem) {
    }

    @Override
    public void editDefaultEmailItemBeforeGetter(Context context, EditTextField emailEdItem) {
        // The pattern only forbids whitespace. "a b@x" fails, while any string without whitespace,
        // including an empty one, fits.
        emailEdItem.setRegexPattern("^\\S*$");
        emailEdItem.setRegexErrorMessage(context.getString(AppConfig.getInstance().getStringResId("g_e_formincorrectemailformat")));
    }

    @Override
    public void editDefaultMobileItemBeforeGetter(Context context, EditTextField mobileItem) {
        mobileItem.setRegexPattern("^\\d{10}");
        mobileItem.setRegexErrorMessage(context.getString(AppConfig.getInstance().getStringResId("g_e_formincorrectmobileformat")));
    }

    @Override
    public void editDefaultSecurityQuestionAnswerItemBeforeGetter(Context context,
            SecurityQuestionAnswerItem securityQuestionAnswerItem) {

    }

    @Override
    public void editDefaultPaymentPasswordItemBeforeGetter(Context context, PasswordItem paymentPasswordItem) {
    }

    @Override
    public void editDefaultPasswordItemBeforeGetter(Context context, PasswordItem passwordItem) {
        // The lookaheads require at least one letter and at least one digit, and the class allows
        // any character, 6 to 12 long. abc123 fits, abcdef lacks a digit, and abc1234567890 is 13
        // characters long.
        passwordItem.setRegexPattern("^(?=.*[A-Za-z])(?=.*\\d)[\\w\\W]{6,12}$");
        passwordItem.setRegexErrorMessage(context.getString(AppConfig.getInstance().getStringResId("g_e_formincorrectpwdformat")));
    }

    @Override
    public void editDefaultInvoiceCarrierBeforeGetter(Context context, EditTextField invoiceCarrierItem) {
    }
}
