/*
 * Builds the request body for creating an order from a cart. The caller fills a Params through its
 * setters. It then passes that Params and the member access token to the constructor, which stores
 * both through the BaseParameterBody setters.
 */
package com.ixvovo.mmrmshopapi.model.order;

import com.ixvovo.mmrmnetwork.model.KeyValueBean;
import com.ixvovo.mmrmnetwork.model.base.BaseParameterBody;
import com.ixvovo.mmrmshopapi.model.promotion.ShopOrderPromotionalActivityBean;

import java.util.List;

public class ShopCreateOrderBody extends BaseParameterBody<ShopCreateOrderBody.Params> {

    public ShopCreateOrderBody(Params params, String memberAccessToken) {
        super.setRequestParameter(params);
        super.setMemberAccessToken(memberAccessToken);
    }

    @Override
    public String getMemberAccessToken() {
        return null;
    }

    /**
     * Fields keep their initial values until a setter runs: an unset cart_id or payment_amount
     * reads as 0, and every other unset field stays null.
     */
    public static class Params {

        private int cart_id = 0;
        private String einvoice_carrier_no = null;
        private ShopOrderPromotionalActivityBean order_promotional_activity = null;
        /**
         * Declared as Integer rather than int, like the two point redemption fields below, so that
         * each can stay null when not set, where an int would hold 0.
         */
        private Integer packaging_fee_rule_id = null;
        /**
         * payment_amount is an int here, while ShopOrderBean keeps its payment_amount as a String
         * and converts it with getIntPaymentAmount.
         */
        private int payment_amount = 0;
        private Integer point_redemption_discount = null;
        private Integer point_redemption_rule_id = null;
        private String purchaser_mobile = null;
        private String purchaser_name = null;
        private String purchaser_tax_id_number = null;
        /**
         * The setter keeps the passed list itself, so later changes made to that list by the
         * caller show up here.
         */
        private List<KeyValueBean> remark = null;

        public void setCart_id(int cartId) {
            this.cart_id = cartId;
        }

        public void setEinvoice_carrier_no(String einvoiceCarrierNo) {
            this.einvoice_carrier_no = einvoiceCarrierNo;
        }
        
        public void setOrder_promotional_activity(ShopOrderPromotionalActivityBean orderPromotionalActivity) {
            this.order_promotional_activity = orderPromotionalActivity;
        }

        public void setPackaging_fee_rule_id(Integer packagingFeeRuleId) {
            this.packaging_fee_rule_id = packagingFeeRuleId;
        }

        public void setPayment_amount(int paymentAmount) {
            this.payment_amount = paymentAmount;
        }

        public void setPoint_redemption_discount(Integer pointRedemptionDiscount) {
            this.point_redemption_discount = pointRedemptionDiscount;
        }

        public void setPoint_redemption_rule_id(Integer pointRedemptionRuleId) {
            this.point_redemption_rule_id = pointRedemptionRuleId;
        }

        public void setPurchaser_mobile(String purchaserMobile) {
            this.purchaser_mobile = purchaserMobile;
        }

        public void setPurchaser_name(String purchaserName) {
            this.purchaser_name = purchaserName;
        }

        public void setPurchaser_tax_id_number(String purchaserTaxIdNumber) {
            this.purchaser_tax_id_number = purchaserTaxIdNumber;
        }

        public void setRemark(List<KeyValueBean> remark) {
            this.remark = remark;
        }

    }

}
