/*
 * Two string resource ids kept as public static fields, which MenuResourceChecker reads through
 * reflection via getFields.
 */
package com.ixvovo.mmrmmenu;

import androidx.annotation.StringRes;

/**
 * MenuResourceChecker 檢查用的字串資源 id
 */
public final class MenuStringResources {
    private MenuStringResources() {}
    public static final @StringRes
    int stringResIdFirst = 2131821429;
    public static final @StringRes
    int stringResIdSecond = 2131821430;
}
