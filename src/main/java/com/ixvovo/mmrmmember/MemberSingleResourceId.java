package com.ixvovo.mmrmmember;

/**
 * Raw resource id.
 */
public final class MemberSingleResourceId {

    /**
     * A fixed numeric resource id, left as it stands.
     */
    public static final int resourceId = 2131099923;
}
