/*
 * Describes a web page entry: a title resolved through ResourceHelper, a config key and type, and
 * toolbar and export flags. The export flag is a nullable Boolean, so until it is set it follows
 * the toolbar flag.
 */
package com.ixvovo.mmrmbase.model.local;

import android.content.Context;

import com.ixvovo.mmrmbase.helper.ResourceHelper;

/**
 * Json檔中的網頁Bean
 */
public class WebViewBean {

    private String title;
    private String config_key;
    private int config_type;
    private boolean toolbar_enabled;
    private Boolean export_enabled;

    public String getConfig_key() {
        return null == config_key ? "" : config_key;
    }

    public int getConfig_type() {
        return config_type;
    }

    public String getTitle(Context context) {
        return ResourceHelper.getString(context, title);
    }

    /**
     * A null flag falls back to toolbar_enabled, so toolbar true with export unset gives true.
     * After setExport_enabled is called the fallback no longer applies, since that setter cannot
     * store null.
     */
    public boolean isExport_enabled() {
        return export_enabled == null? isToolbar_enabled() : export_enabled;
    }

    public boolean isToolbar_enabled() {
        return toolbar_enabled;
    }

    public void setConfig_key(String config_key) {
        this.config_key = config_key;
    }

    public void setConfig_type(@ButtonsWebViewConfigTypeEnum.ButtonsWebViewConfigTypeEnumDef int config_type) {
        this.config_type = config_type;
    }

    public void setExport_enabled(boolean export_enabled) {
        this.export_enabled = export_enabled;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setToolbar_enabled(boolean toolbar_enabled) {
        this.toolbar_enabled = toolbar_enabled;
    }
}
