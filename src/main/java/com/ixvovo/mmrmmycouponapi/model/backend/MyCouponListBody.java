/*
 * Builds the member coupon-list request: Params holds a page offset and a list type from
 * MyCouponType, and the constructor stores them with the member access token in the base body.
 */
package com.ixvovo.mmrmmycouponapi.model.backend;

import com.ixvovo.mmrmnetwork.model.base.BaseParameterBody;

public class MyCouponListBody extends BaseParameterBody<MyCouponListBody.Params> {

    public MyCouponListBody(Params params, String memberAccessToken) {
        this.setRequestParameter(params);
        this.setMemberAccessToken(memberAccessToken);
    }

    @Override
    public String getMemberAccessToken() {
        return null;
    }

    public static class Params {
        /**
         * Boxed Integer, so it stays null until setOffset is called.
         */
        private Integer offset;
        private String type;

        public void setOffset(Integer offset) {
            this.offset = offset;
        }

        public void setType(@MyCouponType.MyCouponListTypeDef String type) {
            this.type = type;
        }
    }

}
