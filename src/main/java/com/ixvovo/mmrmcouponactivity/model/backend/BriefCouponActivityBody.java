/*
 * Request body for a call that takes no parameters: the constructor installs an empty Params
 * object, and getMemberAccessToken reports no member token.
 */
package com.ixvovo.mmrmcouponactivity.model.backend;

import com.ixvovo.mmrmnetwork.model.base.BaseParameterBody;

public class BriefCouponActivityBody extends BaseParameterBody<BriefCouponActivityBody.Params> {

    public static class Params {
        public Params() {
        }
    }

    public BriefCouponActivityBody() {
        super();
        setRequestParameter(new Params());
    }

    @Override
    public String getMemberAccessToken() {
        return null;
    }
}
