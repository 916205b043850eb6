/*
 * Describes one line of an information block: whether an indicator shows, a title with an optional
 * prefix and suffix, and a title_source string. Title, prefix and suffix are resolved through
 * ResourceHelper.getString with a Context and the raw, possibly null field. title_source is
 * returned as stored, with null turned into an empty string.
 */
package com.ixvovo.mmrmbase.model.local;

import android.content.Context;

import com.ixvovo.mmrmbase.helper.ResourceHelper;

public class InformationElement {

    /**
     * When unset, the flag is false, so the indicator is off by default.
     */
    private boolean indicator_visible;
    private String title;
    private String title_source;
    private String prefix;
    private String suffix;

    /* helper */
    public boolean isIndicator_visible() {
        return indicator_visible;
    }
    public void setIndicator_visible(boolean indicator_visible) {
        this.indicator_visible = indicator_visible;
    }

    public String getTitle(Context context) {
        return ResourceHelper.getString(context, title);
    }
    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle_source() {
        if (title_source == null) {
            return "";
        }
        return title_source;
    }
    public void setTitle_source(String title_source) {
        this.title_source = title_source;
    }

    public String getPrefix(Context context) {
        return ResourceHelper.getString(context, prefix);
    }
    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    public String getSuffix(Context context) {
        return ResourceHelper.getString(context, suffix);
    }
    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }
}
