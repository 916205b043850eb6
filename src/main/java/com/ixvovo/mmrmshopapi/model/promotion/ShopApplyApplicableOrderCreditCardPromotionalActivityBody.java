/*
 * Builds the request body for applying a credit-card promotion to an order, identified by its
 * order number. It carries the payment tool and card info strings, plus the member's access token
 * set through the inherited setter.
 */
package com.ixvovo.mmrmshopapi.model.promotion;

import com.ixvovo.mmrmnetwork.model.base.BaseParameterBody;

public class ShopApplyApplicableOrderCreditCardPromotionalActivityBody extends BaseParameterBody<ShopApplyApplicableOrderCreditCardPromotionalActivityBody.Params> {

    public ShopApplyApplicableOrderCreditCardPromotionalActivityBody(ShopApplyApplicableOrderCreditCardPromotionalActivityBody.Params paramters, String accessToken) {
        setRequestParameter(paramters);
        setMemberAccessToken(accessToken);
    }

    @Override
    public String getMemberAccessToken() {
        return null;
    }

    public static class Params {

        // 訂單編號
        private String order_no;

        // 付款工具
        private String payment_tool;

        // 信用卡卡號字串
        private String card_info;


        /**
         * All three arguments are Strings, so the compiler cannot catch the order number, payment
         * tool and card info being passed in the wrong order.
         */
        public Params(String order_no, String payment_tool, String card_info) {
            this.order_no = order_no;
            this.payment_tool = payment_tool;
            this.card_info = card_info;
        }

        public void setCard_info(String card_info) {
            this.card_info = card_info;
        }

        public void setOrder_no(String order_no) {
            this.order_no = order_no;
        }

        public void setPayment_tool(String payment_tool) {
            this.payment_tool = payment_tool;
        }

    }
}
