/*
 * Contract that builds a progress Dialog for a given Context.
 */
package com.ixvovo.mmrmbase.helper;

import android.app.Dialog;
import android.content.Context;

public abstract class BaseProgressDialogReflectHelper {

    public abstract Dialog getProgressDialog(Context context);

}
