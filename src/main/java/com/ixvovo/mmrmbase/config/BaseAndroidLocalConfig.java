/*
 * Abstract config in which each public is-getter returns the value supplied by a
 * subclass-implemented set-method, which provides the setting rather than storing it.
 */
package com.ixvovo.mmrmbase.config;

/**
 * 提供Android端相關的Config.
 */
public abstract class BaseAndroidLocalConfig {

    /* Public methods */

    public boolean isDisableMemberVoid() {
        return setDisableMemberVoid();
    }

    // 是否固定字型大小
    public boolean isFixedFontScale() {
        return setFixedFontScale();
    }


    /* Abstract methods */

    public abstract boolean setDisableMemberVoid();

    public abstract boolean setFixedFontScale();

}
