/*
 * Finds resources named by a subclass that are absent or empty, and returns a one-line report or
 * an empty string. Subclasses supply the resource IDs of two string arrays (one of image names,
 * one of string names), the R.string fields to scan, a prefix rule for those fields and a tag.
 * Three public checks each have an overload that passes an empty exclusion list. Each check looks
 * names up by type through ResourceHelper.getId and joins the failing names with 、 behind the tag.
 * An empty result means either nothing was found or there was no array to check.
 */
package com.ixvovo.mmrmbase.helper;

import android.content.Context;
import android.text.TextUtils;

import com.ixvovo.mmrmbase.common.Utility;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public abstract class BaseResourceChecker {
    protected abstract int getImageResourceArrayId();
    protected abstract int getStringResourceArrayId();
    protected abstract Field[] getStringResourceFields();
    protected abstract boolean stringResourceCheckRule(String fieldName);
    protected abstract String getTag();

    public String checkImageResourceByArrays(Context context) {
        return checkImageResourceByArrays(context,new ArrayList<>());
    }

    public String checkImageResourceByArrays(Context context, List<String> exculdeValues) {
        // An array ID of 0 means the subclass has no image list. The check then logs that fact and
        // reports nothing.
        if (getImageResourceArrayId() != 0) {
            StringBuilder result = new StringBuilder();
            String[] imageNames = context.getResources().getStringArray(getImageResourceArrayId());
            for (String imageName : imageNames) {
                // Exclusion is an exact, case-sensitive match through List.contains.
                if (!exculdeValues.contains(imageName)) {
                    //check mipmap imageName
                    int imageId = ResourceHelper.getId(context, imageName, "mipmap");
                    // Names whose lookup returns 0 are skipped. Only names that resolve to an ID
                    // yet fail Utility.checkResourceImageExist are reported.
                    if (imageId != 0 && !Utility.checkResourceImageExist(context, imageId)) {
                        result.append(imageName).append("、");
                    }
                }
            }
            if (result.length() > 0) {
                // Removes the trailing separator. For example, if images a and b both fail with
                // the tag Base, the result is Base Lost Image Resource:a、b.
                result.deleteCharAt(result.length() - 1);
                return String.format("%s Lost Image Resource:%s", getTag(), result.toString());
            } else {
                return "";
            }
        }
        Timber.d("%s %s", getTag(), "Image Resource Array Id = 0");
        return "";
    }


    public String checkStringResourceByArrays(Context context) {
        return checkStringResourceByArrays(context,new ArrayList<>());
    }
    public String checkStringResourceByArrays(Context context, List<String> exculdeValues) {
        if (getStringResourceArrayId() != 0) {
            StringBuilder result = new StringBuilder();
            String[] stringNames = context.getResources().getStringArray(getStringResourceArrayId());
            for (String stringName : stringNames) {
                if (!exculdeValues.contains(stringName)) {
                    //check string stringName
                    int stringId = ResourceHelper.getId(context, stringName, "string");
                    // A name is reported only when it resolves to a string ID whose value is
                    // empty. Names with no string ID at all are skipped.
                    if (stringId != 0 && TextUtils.isEmpty(context.getString(stringId))) {
                        result.append(stringName).append("、");
                    }
                }
            }
            if (result.length() > 0) {
                result.deleteCharAt(result.length() - 1);
                return String.format("%s Lost String Resource:%s", getTag(), result.toString());
            } else {
                return "";
            }
        }
        Timber.d("%s %s", getTag(), "String Resource Array Id = 0");
        return "";
    }

    public String checkStringResourceByFields(Context context) {
        return checkStringResourceByFields(context, new ArrayList<>());
    }

    public String checkStringResourceByFields(Context context, List<String> exculdeValues) {
        // Scans fields by name only. Field values are never read, and each ID comes from a fresh
        // name lookup.
        Field[] fields = getStringResourceFields();
        StringBuilder result = new StringBuilder();
        for (Field field : fields) {
            String fieldName = field.getName();
            if (stringResourceCheckRule(fieldName) && !exculdeValues.contains(fieldName)) {
                // After the prefix rule and the exclusion list, names containing router or
                // starting with screen are also left out. So g_router_home passes the base rule
                // but is still never checked.
                if (!fieldName.contains("router") && !fieldName.startsWith("screen")) {
                    if (TextUtils.isEmpty(context.getString(ResourceHelper.getId(context, fieldName, "string")))) {
                        result.append(fieldName).append("、");
                    }
                }
            }
        }
        if (result.length() > 0) {
            result.deleteCharAt(result.length() - 1);
            return String.format("%s Lost String Resource:%s", getTag(), result.toString());
        } else {
            return "";
        }
    }

}
