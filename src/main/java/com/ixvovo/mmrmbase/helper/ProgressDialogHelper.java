/*
 * Provides the loading dialog, using a reflected helper when its class loads and a built-in dialog
 * otherwise. The helper class name comes from a string resource, and the singleton instantiates it
 * once. Any failure leaves it null, which selects the fallback on every later call.
 */
package com.ixvovo.mmrmbase.helper;

import tw.com.beyondplaza.vip.R;

import appconfig.AppConfig;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.ixvovo.mmrmbase.BaseActivity;
import com.ixvovo.mmrmbase.BaseMyApplication;

public class ProgressDialogHelper {

    private static volatile ProgressDialogHelper sInstance;

    private BaseProgressDialogReflectHelper progressDialogReflectHelper;

    private ProgressDialogHelper() {
        try {
            progressDialogReflectHelper = (BaseProgressDialogReflectHelper) Class.forName(BaseMyApplication.getContext().getString(R.string.progress_dialog_reflect_helper_class)).newInstance();
        } catch (Exception e) {

        }
    }

    /**
     * The context must be a BaseActivity, since it is cast to get the layout inflater. Because the
     * dialog is not cancelable, back presses cannot close it, so callers must dismiss it.
     */
    private Dialog defaultProgressDialog(Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        View view = ((BaseActivity) context).getLayoutInflater().inflate(R.layout.progress_dialog, null, false);
        TextView loading = view.findViewById(R.id.loading_text);
        loading.setText(context.getString(AppConfig.getInstance().getStringResId("g_loading")));

        builder.setView(view);
        builder.setCancelable(false);
        return builder.create();
    }

    public static ProgressDialogHelper getInstance() {
        if (sInstance == null) {
            synchronized (ProgressDialogHelper.class) {
                if (sInstance == null) {
                    sInstance = new ProgressDialogHelper();
                }
            }
        }
        return sInstance;
    }


    /**
     * Returns the dialog without showing it; callers are responsible for show and dismiss.
     */
    public Dialog getProgressDialog(Context context) {
        if (progressDialogReflectHelper != null) {
            return progressDialogReflectHelper.getProgressDialog(context);
        }
        return defaultProgressDialog(context);
    }
}
