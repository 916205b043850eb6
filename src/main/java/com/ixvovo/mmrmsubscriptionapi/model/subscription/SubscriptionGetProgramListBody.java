/*
 * Wraps a Params holding one category_id as the request parameter;
 * SubscriptionProgramDetailActivity fills it from the category id in its intent extras.
 */
package com.ixvovo.mmrmsubscriptionapi.model.subscription;

import com.ixvovo.mmrmnetwork.model.base.BaseParameterBody;

/**
 * Body for the program list of one activity category; no member token is sent.
 */
public class SubscriptionGetProgramListBody extends BaseParameterBody<SubscriptionGetProgramListBody.Params> {

    public SubscriptionGetProgramListBody(Params params) {
        setRequestParameter(params);
    }

    @Override
    public String getMemberAccessToken() {
        return null;
    }

    public static class Params {

        /**
         * Defaults to 0 until setCategory_id is called. There is no getter, so in this code the
         * field is only written.
         */
        private int category_id;

        public void setCategory_id(int category_id) {
            this.category_id = category_id;
        }
    }
}
