/*
 * Converts between localised gender labels and the one-letter codes M, F and S. Both maps are
 * built from configured string resources on every call. Input that is not in the map yields an
 * empty string.
 */
package com.ixvovo.mmrmmember.helper;

import appconfig.AppConfig;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class GenderHelper {

    /**
     * The label must equal the resource text exactly, so any difference in spelling or case
     * returns "".
     */
    public static String getAbbrFromGender(Context context, String gender) {
        Map<String,String> map = new HashMap<>();
        map.put(context.getString(AppConfig.getInstance().getStringResId("membergender_male")),"M");
        map.put(context.getString(AppConfig.getInstance().getStringResId("membergender_female")),"F");
        map.put(context.getString(AppConfig.getInstance().getStringResId("membergender_secret")),"S");
        // An unknown or null gender finds no entry, and an empty string is returned instead.
        return map.get(gender) != null ? map.get(gender) : "";
    }

    public static String getGenderFromAbbr(Context context, String abbr) {
        Map<String,String> map = new HashMap<>();
        map.put("M", context.getString(AppConfig.getInstance().getStringResId("membergender_male")));
        map.put("F", context.getString(AppConfig.getInstance().getStringResId("membergender_female")));
        map.put("S", context.getString(AppConfig.getInstance().getStringResId("membergender_secret")));
        return map.get(abbr) != null ? map.get(abbr) : "";
    }
}
