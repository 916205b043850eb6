/*
 * Color resource id that ServiceHomeActivity uses for the status bar.
 */
package com.ixvovo.mmrmservice;

import androidx.annotation.ColorRes;

public final class ServiceColorRes {
    @ColorRes
    public static final int statusBarColor = 2131099923;
}
