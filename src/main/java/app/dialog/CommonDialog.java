/*
 * A Dialog styled with R.style.CommonDialog whose whole content is a FormDialogBinding inflated
 * once in the constructor; callers fill and wire its views through getBinding.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;

import app.ui.binding.FormDialogBinding;

import tw.com.beyondplaza.vip.R;

public class CommonDialog extends Dialog {

    private final FormDialogBinding binding;

    public CommonDialog(Context context) {
        super(context, R.style.CommonDialog);

        binding = FormDialogBinding.inflate(LayoutInflater.from(context));
        setContentView(binding.getRoot());
    }

    public FormDialogBinding getBinding() {
        return binding;
    }
}
