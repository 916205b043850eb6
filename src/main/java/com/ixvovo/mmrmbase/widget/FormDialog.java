/*
 * Shows a full dialog with the formDialogTheme style, whose content comes from the
 * DialogFormBinding layout. Callers fill and control the form through getBinding.
 */
package com.ixvovo.mmrmbase.widget;

import tw.com.beyondplaza.vip.R;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;


import app.binding.DialogFormBinding;

public class FormDialog extends Dialog {
    private final DialogFormBinding binding;

    public FormDialog(final Context context) {
        super(context, R.style.formDialogTheme);
        // The binding is inflated before setContentView, so its root view is the dialog's only
        // content.
        binding = DialogFormBinding.inflate(LayoutInflater.from(context));
        setContentView(binding.getRootView());
    }

    public DialogFormBinding getBinding() {
        return binding;
    }
}
