/*
 * Contract that supplies debug dialog content: lines of info text, and views for the bottom sheet
 * of the given OptionsDialog.
 */
package com.ixvovo.mmrmbase.helper;

import android.content.Context;
import android.view.View;

import java.util.List;

import debug.dialog.OptionsDialog;

public abstract class BaseDebugInfoDialogContentHandler
{
    public abstract List<String> getDebugInfoList();
    public abstract List<View> getBottomSheetViewList(Context context, OptionsDialog optionsDialog);
}
