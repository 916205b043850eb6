/*
 * Contract with one init call that takes a member ID, an isCanLog flag and a SpecialRCListener.
 */
package com.ixvovo.mmrmbase.helper;

import android.content.Context;

import com.ixvovo.mmrmnetwork.model.callback.SpecialRCListener;

public abstract class BaseThirdLoginReflectHelper {

    public abstract void init(Context context, String memberID, boolean isCanLog, SpecialRCListener specialRCListener);

}
