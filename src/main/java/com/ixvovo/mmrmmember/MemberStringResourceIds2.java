/*
 * Exposes two fixed string resource ids as public integer constants.
 */
package com.ixvovo.mmrmmember;

/**
 * Raw string resource ids.
 */
public final class MemberStringResourceIds2 {

    public static final int firstStringResId = 2131886366;
    public static final int secondStringResId = 2131886380;
}
