/*
 * Application-specific local settings that return false for both the fixed-font-scale flag and the
 * disable-member-void flag.
 */
package com.ixvovo.beyondplaza.config;

import com.ixvovo.mmrmbase.config.BaseAndroidLocalConfig;

public class AndroidLocalConfig extends BaseAndroidLocalConfig {

    @Override
    public boolean setFixedFontScale() {
        return false;
    }

    @Override
    public boolean setDisableMemberVoid() { return false; }
}
