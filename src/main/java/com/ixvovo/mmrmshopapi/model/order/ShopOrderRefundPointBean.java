/*
 * Holds the point part of a refund: status, refunded amount, point type and title. The string
 * getters return "" when unset and the amount defaults to 0, so the default bean that
 * ShopOrderRefundFormBean.getPoint returns reads as empty.
 */
package com.ixvovo.mmrmshopapi.model.order;

public class ShopOrderRefundPointBean {

    private String refund_status;
    private int refund_amount;
    private String point_type;
    private String title;

    public String getRefund_status() {
        return refund_status == null ? "" : refund_status;
    }

    public void setRefund_status(@ShopOrderRefundStatusEnum.ShopOrderRefundStatus String refund_status) {
        this.refund_status = refund_status;
    }

    public int getRefund_amount() {
        return refund_amount;
    }

    public void setRefund_amount(int refund_amount) {
        this.refund_amount = refund_amount;
    }

    public String getPoint_type() {
        return point_type == null ? "" : point_type;
    }

    /**
     * Expected values are the ShopOrderRefundPointTypeEnum constants "mmrm" and "external", but
     * the setter stores any string, so a reader may see neither.
     */
    public void setPoint_type(@ShopOrderRefundPointTypeEnum.ShopOrderRefundPointType String point_type) {
        this.point_type = point_type;
    }

    public String getTitle() {
        return title == null ? "" : title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
