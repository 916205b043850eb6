/*
 * Request body for redeeming one coupon activity. The caller fills Params with the activity id
 * and, as needed, a point id, an external point id or a redeem code. Unlike the other request
 * bodies in this package, it supplies the member access token from MemberHelper.
 */
package com.ixvovo.mmrmcouponactivity.model.backend;

import com.ixvovo.mmrmbase.BaseMyApplication;
import com.ixvovo.mmrmbase.helper.MemberHelper;
import com.ixvovo.mmrmnetwork.model.base.BaseParameterBody;

public class RedeemCouponActivityBody extends BaseParameterBody<RedeemCouponActivityBody.Params> {

    public static class Params {
        //兌換優惠券的活動列表ID	int
        private int coupon_activity_id;
        //兌換點別的ID
        private Integer point_id;
        //非兌換點別的ID
        private Integer external_point_id;
        //兌換代碼
        private String redeem_code;

        /**
         * coupon_activity_id is a primitive int, so it is 0 if never set, while the Integer and
         * String fields stay null.
         */
        public void setCoupon_activity_id(int couponActivityId) {
            coupon_activity_id = couponActivityId;
        }

        public void setExternal_point_id(Integer externalPointId) {
            external_point_id = externalPointId;
        }

        public void setPoint_id(Integer pointId) {
            point_id = pointId;
        }

        public void setRedeem_code(String redeemCode) {
            redeem_code = redeemCode;
        }
    }

    public RedeemCouponActivityBody(Params params) {
        super();
        setRequestParameter(params);
    }

    @Override
    public String getMemberAccessToken() {
        // Uses the application-wide context, so no Activity is needed, and the token is looked up
        // again on each call rather than stored.
        return MemberHelper.getMemberAccessToken(BaseMyApplication.getContext());
    }
}
