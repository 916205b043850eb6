/*
 * Request body for calculating point redemption on a cart. Params carries the cart id, an optional
 * promotional activity, a packaging fee rule, a point code and a point type. The constructor hands
 * both the params and a member access token to the base body.
 */
package com.ixvovo.mmrmshopapi.model.shop;

import com.ixvovo.mmrmnetwork.model.base.BaseParameterBody;
import com.ixvovo.mmrmshopapi.model.promotion.ShopOrderPromotionalActivityBean;

public class GetShopCalculatingPointRedemptionBody extends BaseParameterBody<GetShopCalculatingPointRedemptionBody.Params> {

    public GetShopCalculatingPointRedemptionBody(String memberAccessToken, Params params) {
        super();
        setRequestParameter(params);
        setMemberAccessToken(memberAccessToken);
    }

    @Override
    public String getMemberAccessToken() {
        return null;
    }

    public static class Params {

        private int cart_id;
        private ShopOrderPromotionalActivityBean order_promotional_activity;
        /**
         * This is a boxed Integer, unlike cart_id, so it stays null when never set instead of
         * defaulting to 0.
         */
        private Integer packaging_fee_rule_id;
        private String point_code;
        private String point_type;

        public void setCart_id(int cart_id) {
            this.cart_id = cart_id;
        }

        public void setOrder_promotional_activity(ShopOrderPromotionalActivityBean order_promotional_activity) {
            this.order_promotional_activity = order_promotional_activity;
        }

        public void setPackaging_fee_rule_id(Integer packaging_fee_rule_id) {
            this.packaging_fee_rule_id = packaging_fee_rule_id;
        }

        public void setPoint_code(String point_code) {
            this.point_code = point_code;
        }

        /**
         * Expects one of the ShopCalculatingPointRedemptionTypeEnum constants, such as TYPE_MMRM.
         */
        public void setPoint_type(@ShopCalculatingPointRedemptionTypeEnum.ShopCalculatingPointRedemptionTypeDef String point_type) {
            this.point_type = point_type;
        }
    }
}
