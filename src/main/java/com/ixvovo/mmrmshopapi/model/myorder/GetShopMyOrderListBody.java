/*
 * Request body for a page of the member's orders, filtered by a ShopMyOrderType value and starting
 * at an offset. Params has only a no-argument constructor, so offset is 0 and getType returns an
 * empty string until the setters run.
 */
package com.ixvovo.mmrmshopapi.model.myorder;

import com.ixvovo.mmrmnetwork.model.base.BaseParameterBody;

public class GetShopMyOrderListBody extends BaseParameterBody<GetShopMyOrderListBody.Params> {

    public GetShopMyOrderListBody(GetShopMyOrderListBody.Params params, String memberAccessToken) {
        setRequestParameter(params);
        setMemberAccessToken(memberAccessToken);
    }

    public static class Params{
        private int offset;
        @ShopMyOrderType.ShopMyOrderTypeDef private String type;

        public Params() {
        }

        public int getOffset() {
            return offset;
        }

        @ShopMyOrderType.ShopMyOrderTypeDef
        public String getType() {
            return type == null ? "" : type;
        }

        /**
         * Takes an Integer and unboxes it into the int field, so passing null throws a
         * NullPointerException.
         */
        public void setOffset(Integer offset) {
            this.offset = offset;
        }

        public void setType(@ShopMyOrderType.ShopMyOrderTypeDef String type) {
            this.type = type;
        }
    }


    @Override
    public String getMemberAccessToken() {
        return null;
    }
}
