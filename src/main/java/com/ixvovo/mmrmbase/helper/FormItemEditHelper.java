/*
 * Picks a form-item edit handler at runtime and forwards form items to it. The constructor reads a
 * class name from a string resource and instantiates that class reflectively as a
 * BaseFormItemEditHandler. Each public method then passes its Context and form item to the handler
 * method of the same name. If any step of construction throws, the exception is swallowed and the
 * handler stays null, so every call on this helper does nothing.
 */
package com.ixvovo.mmrmbase.helper;

import tw.com.beyondplaza.vip.R;

import android.content.Context;

import com.ixvovo.mmrmbase.BaseMyApplication;
import com.ixvovo.mmrmbase.formitem.AccountItem;
import com.ixvovo.mmrmbase.formitem.PasswordItem;
import com.ixvovo.mmrmbase.formitem.SecurityQuestionAnswerItem;

import app.adapter.EditTextField;

public class FormItemEditHelper {
    /**
     * Stays null when the resource lookup, class loading, instantiation or cast failed; each
     * method checks it before delegating.
     */
    private BaseFormItemEditHandler baseFormItemEditHandler;

    public FormItemEditHelper() {
        try {
            String className = BaseMyApplication.getContext().getString(R.string.formItemEditHandlerClassName);
            // newInstance needs an accessible no-arg constructor. A class that does not extend
            // BaseFormItemEditHandler fails the cast with ClassCastException, which is caught like
            // every other failure.
            baseFormItemEditHandler = (BaseFormItemEditHandler) Class.forName(className).newInstance();
        } catch (Exception e) {
        }
    }

    /**
     * Each method below follows the same pattern: delegate when a handler was loaded, otherwise
     * return without touching the item.
     */
    public void editDefaultAccountItemBeforeGetter(Context context, AccountItem formItem) {
        if (baseFormItemEditHandler != null) {
            baseFormItemEditHandler.editDefaultAccountItemBeforeGetter(context, formItem);
        }
    }

    public void editDefaultEmailItemBeforeGetter(Context context, EditTextField formItem) {
        if (baseFormItemEditHandler != null) {
            baseFormItemEditHandler.editDefaultEmailItemBeforeGetter(context, formItem);
        }
    }

    public void editDefaultInvoiceCarrierBeforeGetter(Context context, EditTextField formItem) {
        if (baseFormItemEditHandler != null) {
            baseFormItemEditHandler.editDefaultInvoiceCarrierBeforeGetter(context, formItem);
        }
    }

    public void editDefaultMobileItemBeforeGetter(Context context, EditTextField formItem) {
        if (baseFormItemEditHandler != null) {
            baseFormItemEditHandler.editDefaultMobileItemBeforeGetter(context, formItem);
        }
    }

    public void editDefaultNameItemBeforeGetter(Context context, EditTextField formItem) {
        if (baseFormItemEditHandler != null) {
            baseFormItemEditHandler.editDefaultNameItemBeforeGetter(context, formItem);
        }
    }

    public void editDefaultPasswordItemBeforeGetter(Context context, PasswordItem formItem) {
        if (baseFormItemEditHandler != null) {
            baseFormItemEditHandler.editDefaultPasswordItemBeforeGetter(context, formItem);
        }
    }

    public void editDefaultPaymentPasswordItemBeforeGetter(Context context, PasswordItem formItem) {
        if (baseFormItemEditHandler != null) {
            baseFormItemEditHandler.editDefaultPaymentPasswordItemBeforeGetter(context, formItem);
        }
    }

    public void editDefaultSecurityQuestionAnswerItemBeforeGetter(Context context,
                                                                   SecurityQuestionAnswerItem formItem) {
        if (baseFormItemEditHandler != null) {
            baseFormItemEditHandler.editDefaultSecurityQuestionAnswerItemBeforeGetter(context, formItem);
        }
    }

    public void editDefaultVerifyCodeItemBeforeGetter(Context context, EditTextField formItem) {
        if (baseFormItemEditHandler != null) {
            baseFormItemEditHandler.editDefaultVerifyCodeItemBeforeGetter(context, formItem);
        }
    }
}
