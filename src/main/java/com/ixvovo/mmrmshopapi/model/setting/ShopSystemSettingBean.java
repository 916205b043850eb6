/*
 * Carries the system-wide on/off switch and the note for when it is off. getDisable_note turns
 * null into "", and is_enabled is false unless set.
 */
package com.ixvovo.mmrmshopapi.model.setting;

/**
 * 品牌系統設定
 */
public class ShopSystemSettingBean {

    // 是否啟用系統
    private boolean is_enabled;

    // 系統停用訊息
    private String disable_note;

    public String getDisable_note() {
        return disable_note == null ? "" : disable_note;
    }

    public boolean isIs_enabled() {
        return is_enabled;
    }

    public void setDisable_note(String disable_note) {
        this.disable_note = disable_note;
    }

    public void setIs_enabled(boolean is_enabled) {
        this.is_enabled = is_enabled;
    }

}
