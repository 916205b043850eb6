/*
 * Exposes two fixed layout resource ids as public integer constants.
 */
package com.ixvovo.mmrmmember;

/**
 * Raw resource ids.
 */
public final class MemberLayoutResourceIds {

    public static final int firstLayoutResId = 2130903054;
    public static final int secondLayoutResId = 2130903055;
}
