/*
 * Request body that updates an order's extra columns: Params nests the order number and the column
 * list inside one UpdateOrderExtraColumnsOrderBean held in its order field.
 */
package com.ixvovo.mmrmshopapi.model.myorder;

import com.ixvovo.mmrmnetwork.model.base.BaseParameterBody;

import java.util.List;

public class UpdateOrderExtraColumnsBody extends BaseParameterBody<UpdateOrderExtraColumnsBody.Params> {

    public UpdateOrderExtraColumnsBody(UpdateOrderExtraColumnsBody.Params params, String memberAccessToken) {
        setRequestParameter(params);
        setMemberAccessToken(memberAccessToken);
    }

    public static class Params{
        private UpdateOrderExtraColumnsOrderBean order;

        /**
         * Builds the nested order bean from the two arguments, so both values sit grouped under
         * order rather than at the top level. The list reference is stored as passed.
         */
        public Params(String orderNo, List<UpdateOrderExtraColumnsOrderExtraColumnBean> extraColumnBeans) {
            UpdateOrderExtraColumnsOrderBean updateOrderExtraColumnsBody = new UpdateOrderExtraColumnsOrderBean();
            updateOrderExtraColumnsBody.setOrder_no(orderNo);
            updateOrderExtraColumnsBody.setExtra_columns(extraColumnBeans);
            this.order = updateOrderExtraColumnsBody;
        }

        public void setOrder(UpdateOrderExtraColumnsOrderBean order) {
            this.order = order;
        }
    }

    @Override
    public String getMemberAccessToken() {
        return null;
    }
}
