/*
 * Carries the parameters of a coupon redemption (brand, coupon number, quantity, source UUID,
 * store and transaction type) inside a BaseParameterBody together with a member access token. The
 * constructor hands both to the base class setters, and each Params string getter turns an unset
 * value into an empty string.
 */
package com.ixvovo.mmrmmycouponapi.model.backend;

import com.ixvovo.mmrmmycouponapi.model.local.CouponRedeemTransactionTypeEnum;
import com.ixvovo.mmrmnetwork.model.base.BaseParameterBody;

public class CouponRedeemBody extends BaseParameterBody<CouponRedeemBody.Params> {

    public CouponRedeemBody(Params params, String memberAccessToken) {
        this.setRequestParameter(params);
        this.setMemberAccessToken(memberAccessToken);
    }

    @Override
    public String getMemberAccessToken() {
        return null;
    }

    public static class Params {
        private String brand_code;
        private String coupon_no;
        /**
         * Primitive int, so an unset quantity reads as 0 rather than null.
         */
        private int quantity;
        private String source_uuid;
        private String store_code;
        private String transaction_type;

        /**
         * Each string getter maps null to "", e.g. a Params with no brand set returns "" here, so
         * callers need no null check.
         */
        public String getBrand_code() {
            return brand_code == null ? "" : brand_code;
        }

        public String getCoupon_no() {
            return coupon_no == null ? "" : coupon_no;
        }

        public int getQuantity() {
            return quantity;
        }

        public String getSource_uuid() {
            return source_uuid == null ? "" : source_uuid;
        }

        public String getStore_code() {
            return store_code == null ? "" : store_code;
        }

        public String getTransaction_type() {
            return transaction_type == null ? "" : transaction_type;
        }

        public void setBrand_code(String brand_code) {
            this.brand_code = brand_code;
        }

        public void setCoupon_no(String coupon_no) {
            this.coupon_no = coupon_no;
        }

        public void setQuantity(int quantity) {
            this.quantity = quantity;
        }

        public void setSource_uuid(String source_uuid) {
            this.source_uuid = source_uuid;
        }

        public void setStore_code(String store_code) {
            this.store_code = store_code;
        }

        /**
         * The annotation marks the expected value as one of the CouponRedeemTransactionTypeEnum
         * constants, but the setter stores whatever string it is given.
         */
        public void setTransaction_type(@CouponRedeemTransactionTypeEnum.CouponRedeemTransactionTypeDef String transaction_type) {
            this.transaction_type = transaction_type;
        }
    }

}
