/*
 * Loads an Information object for the given tag through AppUtils.getObject and exposes its home
 * and member-home sections. An empty Information is substituted when nothing is returned, so the
 * getters never dereference null, though each may still return null for an absent section.
 */
package com.ixvovo.mmrmbase.helper;

import android.content.Context;

import com.ixvovo.mmrmbase.model.local.HomeInformationBean;
import com.ixvovo.mmrmbase.model.local.Information;
import com.ixvovo.mmrmbase.model.local.MemberHomeInformationBean;

import app.util.AppUtils;

public class InformationHelper {

    private Information mInformation;

    public InformationHelper(Context context, String response_tags_information){
        mInformation = AppUtils.getObject(context, response_tags_information, Information.class);
        if (mInformation == null) {
            mInformation = new Information();
        }
    }

    public HomeInformationBean getHome() {
        return mInformation.getHome();
    }

    public MemberHomeInformationBean getMember_home() {
        return mInformation.getMember_home();
    }

}
