/*
 * The order part of an extra-columns update, pairing an order number with its list of columns. The
 * getters return an empty string or a new empty list when a field is null, and that fallback list
 * is never stored, so items added to it are lost.
 */
package com.ixvovo.mmrmshopapi.model.myorder;

import java.util.ArrayList;
import java.util.List;

public class UpdateOrderExtraColumnsOrderBean {

    private String order_no;
    private List<UpdateOrderExtraColumnsOrderExtraColumnBean> extra_columns;

    public List<UpdateOrderExtraColumnsOrderExtraColumnBean> getExtra_columns() {
        return extra_columns == null ? new ArrayList<>() : extra_columns;
    }

    public String getOrder_no() {
        return order_no == null ? "" : order_no;
    }

    public void setExtra_columns(List<UpdateOrderExtraColumnsOrderExtraColumnBean> extraColumns) {
        this.extra_columns = extraColumns;
    }

    public void setOrder_no(String orderNo) {
        this.order_no = orderNo;
    }
}
