/*
 * Request body for the point expiry lookup, built the same way as MyCouponDetailBody: the
 * constructor hands the access token and params to the base class, and Params holds only point_id.
 */
package com.ixvovo.mmrmnetwork.model.point;

import com.ixvovo.mmrmnetwork.model.base.BaseParameterBody;

/**
 * Asks when the member's points of one type expire.
 */
public class PointDueToExpireBody extends BaseParameterBody<PointDueToExpireBody.Params> {

    public PointDueToExpireBody(Params params, String memberAccessToken) {
        setMemberAccessToken(memberAccessToken);
        setRequestParameter(params);
    }

    @Override
    public String getMemberAccessToken() {
        return null;
    }

    public static class Params {
        private int point_id;

        public void setPoint_id(int point_id) {
            this.point_id = point_id;
        }
    }
}
