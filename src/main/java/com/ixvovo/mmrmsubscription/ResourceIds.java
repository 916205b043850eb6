package com.ixvovo.mmrmsubscription;

/**
 * Raw resource id of this module.
 */
public final class ResourceIds {

    public static final int resourceId = 2131099923;
}
