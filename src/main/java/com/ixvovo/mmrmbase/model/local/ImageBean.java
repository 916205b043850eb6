/*
 * Names three image variants: normal, disabled and selected. Each can be read either as the stored
 * name, with null turned into an empty string, or as a mipmap resource id looked up through
 * ResourceHelper.getMipmapId with a Context.
 */
package com.ixvovo.mmrmbase.model.local;

import android.content.Context;

import com.ixvovo.mmrmbase.helper.ResourceHelper;

public class ImageBean {

    private String normal;
    private String disabled;
    private String selected;

    /* helper */
    public String getDisabled() {
        if (disabled == null) {
            return "";
        }
        return disabled;
    }
    /**
     * Passes the raw field, not the empty-string fallback, so an unset name reaches getMipmapId as
     * null; the normal and selected lookups below do the same.
     */
    public int getDisabledResId(Context context) {
        return ResourceHelper.getMipmapId(context, disabled);
    }
    public void setDisabled(String disabled) {
        this.disabled = disabled;
    }

    public String getNormal() {
        if (normal == null) {
            return "";
        }
        return normal;
    }
    public int getNormalResId(Context context) {
        return ResourceHelper.getMipmapId(context, normal);
    }
    public void setNormal(String normal) {
        this.normal = normal;
    }

    public String getSelected() {
        if (selected == null) {
            return "";
        }
        return selected;
    }
    public int getSelectedResId(Context context) {
        return ResourceHelper.getMipmapId(context, selected);
    }
    public void setSelected(String selected) {
        this.selected = selected;
    }
}
