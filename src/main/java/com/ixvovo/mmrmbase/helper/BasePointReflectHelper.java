/*
 * Contract for opening the my-point page. Its listener offers two navigation calls: to the points
 * overview or to one record by customerPointID.
 */
package com.ixvovo.mmrmbase.helper;

import android.content.Context;

public abstract class BasePointReflectHelper {
    public abstract void openMyPointPage(Context context, OnOpenMyPointPageListener onOpenMyPointPageListener);

    public interface OnOpenMyPointPageListener {
        void openMyPoint(Context context);
        void openMyPointDetail(Context context, int customerPointID);
    }
}
