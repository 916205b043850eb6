/*
 * Dimension resource ids for the divider heights in the term list and the service home button
 * list.
 */
package com.ixvovo.mmrmservice;

import androidx.annotation.DimenRes;

public final class ServiceDimenRes {
    @DimenRes
    public static final int termDividerHeight = 2131165318;
    @DimenRes
    public static final int buttonDividerHeight = 2131165332;
}
