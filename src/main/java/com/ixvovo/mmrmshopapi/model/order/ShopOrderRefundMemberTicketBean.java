/*
 * Holds the refund status for the member-ticket part of a refund and the list of ticket entries
 * refunded. An unset status reads as "" and an unset list as a new empty ArrayList.
 */
package com.ixvovo.mmrmshopapi.model.order;

import java.util.ArrayList;
import java.util.List;

public class ShopOrderRefundMemberTicketBean {
    private String refund_status;
    private List<ShopOrderRefundMemberTicketInfoBean> refund_member_tickets;

    public String getRefund_status() {
        return refund_status == null ? "" : refund_status;
    }

    public void setRefund_status(@ShopOrderRefundStatusEnum.ShopOrderRefundStatus String refund_status) {
        this.refund_status = refund_status;
    }

    /**
     * The empty fallback list is not kept, so to record tickets build the list yourself and call
     * the setter.
     */
    public List<ShopOrderRefundMemberTicketInfoBean> getRefund_member_tickets() {
        return refund_member_tickets == null ? new ArrayList<ShopOrderRefundMemberTicketInfoBean>() : refund_member_tickets;
    }

    public void setRefund_member_tickets(List<ShopOrderRefundMemberTicketInfoBean> refund_member_tickets) {
        this.refund_member_tickets = refund_member_tickets;
    }
}
