/*
 * Looks up resources by name at run time, turning an unknown or empty name into 0, null or the
 * name itself instead of an exception.
 */
package com.ixvovo.mmrmbase.helper;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

public class ResourceHelper {

    /**
     * getIdentifier returns 0 when no resource matches, and a null or empty name also gives 0
     * without any lookup.
     */
    public static int getId(Context context, String name, String defType) {
        if (!TextUtils.isEmpty(name)) {
            return context.getResources().getIdentifier(name, defType, context.getPackageName());
        }
        return 0;
    }

    public static int getMipmapId(Context context, String name) {
        return getId(context, name, "mipmap");
    }

    /**
     * Returns null rather than throwing when no mipmap has that name.
     */
    public static Drawable getMipmap(Context context, String name) {
        int imgId = getMipmapId(context, name);
        if (imgId == 0) {
            return null;
        }
        return context.getResources().getDrawable(imgId);
    }

    /**
     * Falls back to the name itself, so getString(context, "g_loading") yields that resource's
     * text when it exists and the string g_loading otherwise.
     */
    public static String getString(Context context, String name) {
        int id = getId(context, name, "string");
        if(id == 0){
            return name;
        }

        try{
            return context.getResources().getString(id);
        }catch (Exception e){
            return name;
        }
    }
}
