/*
 * Request body for fetching activity categories; it carries an empty Params object, so it has no
 * parameters of its own.
 */
package com.ixvovo.mmrmsubscriptionapi.model.subscription;

import com.ixvovo.mmrmnetwork.model.base.BaseParameterBody;

public class SubscriptionGetActivityCategoryBody extends BaseParameterBody<SubscriptionGetActivityCategoryBody.Params> {

    public SubscriptionGetActivityCategoryBody() {
        setRequestParameter(new SubscriptionGetActivityCategoryBody.Params());
    }

    /**
     * Returns null whatever the base class holds.
     */
    @Override
    public String getMemberAccessToken() {
        return null;
    }

    public static class Params {
    }
}
