/*
 * Declares one shared String constant, setting_home, for code that refers to it.
 */
package com.ixvovo.mmrmbase.helper;

public class TSWalletSettingPasswordBundleKey {
    public static final String SETTING_HOME = "setting_home";
}
