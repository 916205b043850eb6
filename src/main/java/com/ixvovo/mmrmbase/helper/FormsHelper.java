/*
 * Loads a Forms object from a JSON asset once at construction and exposes its member section; if
 * the loader returns null, an empty Forms is used instead.
 */
package com.ixvovo.mmrmbase.helper;

import android.content.Context;

import com.ixvovo.mmrmbase.model.local.Forms;
import com.ixvovo.mmrmbase.model.local.Member;

import app.util.AppUtils;

public class FormsHelper {

    private Forms mForms;

    public FormsHelper(Context context, String fileName) {
        mForms = AppUtils.loadJsonAsset(context, fileName, Forms.class);
        // This fallback means mForms is never null, so getMember can dereference it without a
        // check.
        if (mForms == null) {
            mForms = new Forms();
        }
    }

    public Member getMember() {
        return mForms.getMember();
    }
}
