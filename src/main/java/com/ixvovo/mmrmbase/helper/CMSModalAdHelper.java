/*
 * Keeps the time of the last modal ad check in shared preferences and forwards ad display to a
 * reflectively loaded handler. The static date methods work without the singleton. showModalAd
 * uses the instance and does nothing when the handler class named in resources could not be
 * created.
 */
package com.ixvovo.mmrmbase.helper;

import tw.com.beyondplaza.vip.R;

import appconfig.AppConfig;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixvovo.mmrmbase.BaseMyApplication;

import java.util.Calendar;

public class CMSModalAdHelper {
    private static final String CMS_MODAL_AD_PREF = "cms_modal_ad_pref";
    private static final String MODAL_AD_CHECK_DATE = "modal_ad_check_date";
    private static volatile CMSModalAdHelper sInstance;
    private BaseModalAdHandler mModalAdHelper;

    private CMSModalAdHelper() {
        try {
            mModalAdHelper =
                    (BaseModalAdHandler) Class.forName(BaseMyApplication.getContext().getString(R.string.cmsModalAdHandlerClass)).newInstance();
        } catch (Exception e) {
        }
    }

    public static CMSModalAdHelper getInstance() {
        if (sInstance == null) {
            synchronized (CMSModalAdHelper.class) {
                if (sInstance == null) {
                    sInstance = new CMSModalAdHelper();
                }
            }
        }
        return sInstance;
    }

    /**
     * Mode 0 is Context.MODE_PRIVATE, the same mode the writer below uses. 0 is also the default
     * returned when nothing has been stored.
     */
    public static long getModalAdCheckDate(Context context) {
        return context.getSharedPreferences(getPrefName(), 0).getLong(MODAL_AD_CHECK_DATE, 0);
    }

    public static Calendar getModalAdCheckDateCalendar(Context context) {
        long time = getModalAdCheckDate(context);
        // A stored value of 0 means no check was recorded, so callers get null instead of a
        // calendar set to the epoch.
        if (time != 0) {
            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(time);
            return cal;
        } else {
            return null;
        }
    }

    /**
     * AppConfig derives the actual file name from the base key. Reader and writer both go through
     * here, so they hit the same file.
     */
    private static String getPrefName() {
        return AppConfig.getInstance().getPreferenceName(CMS_MODAL_AD_PREF);
    }

    public static void setModalAdCheckDate(Context context) {
        Calendar cal = Calendar.getInstance();
        SharedPreferences.Editor editor = context.getSharedPreferences(getPrefName(), Context.MODE_PRIVATE).edit();
        // Records the current time in milliseconds, overwriting any earlier check. apply writes
        // asynchronously: the value is visible in memory at once but reaches disk later.
        editor.putLong(MODAL_AD_CHECK_DATE, cal.getTimeInMillis());
        editor.apply();
    }

    public void showModalAd(Context context, BaseModalAdHandler.ModalAdListener modalAdListener) {
        if (mModalAdHelper != null)
            mModalAdHelper.showModalAd(context, modalAdListener);
    }
}
