/*
 * Builds the request body for changing the coupons applied to one cart entry. The constructor
 * passes the member token to setMemberAccessToken and stores the Params (cart ID, entry ID, coupon
 * list) as the request parameter. getMemberAccessToken is overridden to always return null.
 */
package com.ixvovo.mmrmshopapi.model.promotion;

import com.ixvovo.mmrmnetwork.model.base.BaseParameterBody;

import java.util.List;

public class UpdateCartEntryAppliedCouponBody
        extends BaseParameterBody<UpdateCartEntryAppliedCouponBody.Params> {

    public UpdateCartEntryAppliedCouponBody(Params params, String memberAccessToken) {
        setMemberAccessToken(memberAccessToken);
        setRequestParameter(params);
    }

    @Override
    public String getMemberAccessToken() {
        // 設置在建構子
        return null;
    }

    public static class Params {
        // 購物車 ID
        private int cart_id;

        // 販賣資訊 ID
        private int entry_id;

        // 優惠券
        private List<CartEntryAppliedCouponBean> applied_coupon;

        /**
         * The coupon list is assigned, not copied, so later changes the caller makes to it show up
         * in the request.
         */
        public Params(int cartId, int entryId
                , List<CartEntryAppliedCouponBean> appliedCoupons) {
            this.cart_id = cartId;
            this.entry_id = entryId;
            this.applied_coupon = appliedCoupons;
        }

        public void setApplied_coupon(List<CartEntryAppliedCouponBean> applied_coupon) {
            this.applied_coupon = applied_coupon;
        }

        public void setCart_id(int cart_id) {
            this.cart_id = cart_id;
        }

        public void setEntry_id(int entry_id) {
            this.entry_id = entry_id;
        }

    }

}
