/*
 * Response for one order list page. results holds the orders, and next gives the paging position
 * for the following request. getData and isEmpty both read through results, while getNext maps a
 * missing next to -1.
 */
package com.ixvovo.mmrmregularapi.model.backend;

import com.ixvovo.mmrmnetwork.model.base.BaseResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Paged order list.
 */
public class RegularOrderListResponse extends BaseResponse<RegularOrderListResponse.Results> {

    /**
     * 分頁loading、載入
     */
    private Integer next;

    @Override
    public List<RegularOrderBean> getData() {
        // Throws a NullPointerException if results is null; an absent order_list reads as an empty
        // list.
        return results.getOrder_list();
    }

    public Integer getNext() {
        // -1 when next is absent.
        return next != null ? next : -1;
    }

    public boolean isEmpty() {
        // Also throws if results is null.
        return results.getOrder_list().isEmpty();
    }

    /**
     * A non-static inner class, so every Results instance is bound to an enclosing response.
     */
    public class Results {

        private List<RegularOrderBean> order_list;

        public List<RegularOrderBean> getOrder_list() {
            return order_list == null ? new ArrayList<>() : order_list;
        }

        public void setOrder_list(List<RegularOrderBean> order_list) {
            this.order_list = order_list;
        }
    }

}
