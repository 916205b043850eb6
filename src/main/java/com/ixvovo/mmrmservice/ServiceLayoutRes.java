/*
 * Layout resource ids for the service home screen and the service term list screen.
 */
package com.ixvovo.mmrmservice;

import androidx.annotation.LayoutRes;

public final class ServiceLayoutRes {
    @LayoutRes
    public static final int serviceHomeLayout = 2131493278;

    @LayoutRes
    public static final int serviceTermListLayout = 2131493279;
}
