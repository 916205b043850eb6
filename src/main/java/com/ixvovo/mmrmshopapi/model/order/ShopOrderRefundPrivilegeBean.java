/*
 * Holds the privilege part of a refund: a refund status and the list of refunded privilege
 * entries. Both getters are null-safe, giving "" and a new empty ArrayList.
 */
package com.ixvovo.mmrmshopapi.model.order;

import java.util.ArrayList;
import java.util.List;

public class ShopOrderRefundPrivilegeBean {
    private String refund_status;
    private List<ShopOrderRefundPrivilegeInfoBean> refund_privilege;

    public String getRefund_status() {
        return refund_status == null ? "" : refund_status;
    }

    public void setRefund_status(@ShopOrderRefundStatusEnum.ShopOrderRefundStatus String refund_status) {
        this.refund_status = refund_status;
    }

    /**
     * The fallback list is created per call and not stored, so edits to it do not reach the bean.
     */
    public List<ShopOrderRefundPrivilegeInfoBean> getRefund_privilege() {
        return refund_privilege == null ? new ArrayList<ShopOrderRefundPrivilegeInfoBean>() : refund_privilege;
    }

    public void setRefund_privilege(List<ShopOrderRefundPrivilegeInfoBean> refund_privilege) {
        this.refund_privilege = refund_privilege;
    }
}
