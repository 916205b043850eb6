/*
 * Contract with one hook per default form item: name, account, mobile, email, verify code,
 * password, payment password, invoice carrier and security answer. Each hook receives the
 * already-built item, typed either as EditTextField or as a more specific item class, so an
 * implementation can adjust it.
 */
package com.ixvovo.mmrmbase.helper;

import android.content.Context;

import com.ixvovo.mmrmbase.formitem.AccountItem;
import com.ixvovo.mmrmbase.formitem.PasswordItem;
import com.ixvovo.mmrmbase.formitem.SecurityQuestionAnswerItem;

import app.adapter.EditTextField;

public abstract class BaseFormItemEditHandler {
    public abstract void editDefaultNameItemBeforeGetter(Context context, EditTextField formItem);
    public abstract void editDefaultAccountItemBeforeGetter(Context context, AccountItem formItem);
    public abstract void editDefaultMobileItemBeforeGetter(Context context, EditTextField formItem);
    public abstract void editDefaultEmailItemBeforeGetter(Context context, EditTextField formItem);
    public abstract void editDefaultVerifyCodeItemBeforeGetter(Context context, EditTextField formItem);
    public abstract void editDefaultPasswordItemBeforeGetter(Context context, PasswordItem formItem);
    public abstract void editDefaultPaymentPasswordItemBeforeGetter(Context context, PasswordItem formItem);
    public abstract void editDefaultInvoiceCarrierBeforeGetter(Context context, EditTextField formItem);
    public abstract void editDefaultSecurityQuestionAnswerItemBeforeGetter(Context context, SecurityQuestionAnswerItem formItem);
}
