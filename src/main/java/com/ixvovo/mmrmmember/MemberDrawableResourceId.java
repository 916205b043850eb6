package com.ixvovo.mmrmmember;

/**
 * Raw drawable resource id.
 */
public final class MemberDrawableResourceId {

    /**
     * A fixed numeric drawable id, left as it stands.
     */
    public static final int drawableResId = 2131230968;
}
