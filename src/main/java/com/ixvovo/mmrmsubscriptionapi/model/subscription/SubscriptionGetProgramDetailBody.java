/*
 * A parameter body typed to Object, with no constructor or parameters of its own;
 * getMemberAccessToken always returns null.
 */
package com.ixvovo.mmrmsubscriptionapi.model.subscription;

import com.ixvovo.mmrmnetwork.model.base.BaseParameterBody;

/**
 * Body for one program detail (subscription/program_detail); no screen builds one yet.
 */
public class SubscriptionGetProgramDetailBody extends BaseParameterBody<Object> {

    @Override
    public String getMemberAccessToken() {
        return null;
    }
}
