/*
 * Holds one section of a settings form: optional header and footer text, each with an alignment
 * code and a config key, plus the ordered list of FormSettingDataItem rows. Header and footer text
 * are resolved through ResourceHelper.getString with a Context. Config keys and alignment codes
 * come back as stored, with null keys read as empty strings.
 */
package com.ixvovo.mmrmbase.model.local;

import android.content.Context;

import com.ixvovo.mmrmbase.helper.ResourceHelper;

import java.util.ArrayList;
import java.util.List;

public class FormSettingDataSection {

    /**
     * Alignment codes for header_alignment and footer_alignment; an unset alignment is 0, which
     * reads as TEXT_GRAVITY_LEFT.
     */
    public static final int TEXT_GRAVITY_LEFT = 0;
    public static final int TEXT_GRAVITY_CENTER = 1;
    public static final int TEXT_GRAVITY_RIGHT = 2;

    private String header;
    private int header_alignment;
    private String header_config_key;
    private String footer;
    private int footer_alignment;
    private String footer_config_key;
    private List<FormSettingDataItem> items;

    /* helper */
    public String getHeader(Context context) {
        return ResourceHelper.getString(context, header);
    }
    public void setHeader(String header) {
        this.header = header;
    }

    public int getHeader_alignment() {
        return header_alignment;
    }
    public void setHeader_alignment(int header_alignment) {
        this.header_alignment = header_alignment;
    }

    public String getHeader_config_key() {
        // A missing config key reads as an empty string rather than null.
        if (header_config_key == null) {
            return "";
        }
        return header_config_key;
    }
    public void setHeader_config_key(String header_config_key) {
        this.header_config_key = header_config_key;
    }

    public String getFooter(Context context) {
        return ResourceHelper.getString(context, footer);
    }
    public void setFooter(String footer) {
        this.footer = footer;
    }

    public int getFooter_alignment() {
        return footer_alignment;
    }
    public void setFooter_alignment(int footer_alignment) {
        this.footer_alignment = footer_alignment;
    }

    public String getFooter_config_key() {
        // Follows the same null-to-empty rule as the header config key.
        if (footer_config_key == null) {
            return "";
        }
        return footer_config_key;
    }
    public void setFooter_config_key(String footer_config_key) {
        this.footer_config_key = footer_config_key;
    }

    public List<FormSettingDataItem> getItems() {
        // An unset list yields a new empty ArrayList on each call, and it is not stored, so adding
        // to it changes nothing in the section; use setItems to attach rows.
        if (items == null) {
            return new ArrayList<>();
        }
        return items;
    }
    public void setItems(List<FormSettingDataItem> items) {
        this.items = items;
    }
}
