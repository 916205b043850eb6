/*
 * Supplies the views and text lines for a debug info dialog. It delegates to a handler class named
 * in string resources, instantiated by reflection inside a lazily created singleton. Without a
 * handler, both methods return a new empty list rather than null, so callers can iterate the
 * result directly.
 */
package com.ixvovo.mmrmbase.helper;

import tw.com.beyondplaza.vip.R;

import android.content.Context;
import android.view.View;

import com.ixvovo.mmrmbase.BaseMyApplication;

import java.util.ArrayList;
import java.util.List;

import debug.dialog.OptionsDialog;

public class DebugInfoDialogContentHelper {
    private static volatile DebugInfoDialogContentHelper sInstance;
    private BaseDebugInfoDialogContentHandler baseDebugInfoDialogHandler;

    /**
     * The handler is resolved only once, and a failed lookup is not retried on later calls.
     */
    private DebugInfoDialogContentHelper() {
        try {
            baseDebugInfoDialogHandler =
                    (BaseDebugInfoDialogContentHandler) Class.forName(BaseMyApplication.getContext().getString(R.string.debugInfoDialogHandlerClass)).newInstance();
        } catch (Exception e) {
        }
    }

    public static DebugInfoDialogContentHelper getInstance() {
        if (sInstance == null) {
            synchronized (DebugInfoDialogContentHelper.class) {
                if (sInstance == null) {
                    sInstance = new DebugInfoDialogContentHelper();
                }
            }
        }
        return sInstance;
    }

    public List<View> getBottomSheetViewList(Context context, OptionsDialog baseOptionsDialog) {
        if (baseDebugInfoDialogHandler != null) {
            return baseDebugInfoDialogHandler.getBottomSheetViewList(context, baseOptionsDialog);
        }

        return new ArrayList<>();
    }

    public List<String> getDebugInfoList() {
        if (baseDebugInfoDialogHandler != null) {
            return baseDebugInfoDialogHandler.getDebugInfoList();
        }

        return new ArrayList<>();
    }
}
