/*
 * Builds the request body for fetching a cart's packaging fee rules. The constructor hands the
 * token and a Params object to the base class, and Params carries the cart id plus an optional
 * order promotional activity.
 */
package com.ixvovo.mmrmshopapi.model.packaging;

import com.ixvovo.mmrmnetwork.model.base.BaseParameterBody;
import com.ixvovo.mmrmshopapi.model.promotion.ShopOrderPromotionalActivityBean;

public class GetPackagingFeeRulesBody extends BaseParameterBody<GetPackagingFeeRulesBody.Params> {

    public GetPackagingFeeRulesBody(Params params, String memberAccessToken) {
        setMemberAccessToken(memberAccessToken);
        setRequestParameter(params);
    }

    @Override
    public String getMemberAccessToken() {
        return null;
    }

    public static class Params {
        private int cart_id;
        private ShopOrderPromotionalActivityBean order_promotional_activity;

        /**
         * Only cart_id is set here; order_promotional_activity stays null until
         * setOrder_promotional_activity is called.
         */
        public Params(int cartId) {
            this.cart_id = cartId;
        }

        public void setCart_id(int cart_id) {
            this.cart_id = cart_id;
        }

        public void setOrder_promotional_activity(ShopOrderPromotionalActivityBean order_promotional_activity) {
            this.order_promotional_activity = order_promotional_activity;
        }
    }
}
