/*
 * Groups a refund for one order: an id, a type ("partially" or "all" from
 * ShopOrderRefundTypeEnum), and four parts (payment, point, member ticket and privilege), each its
 * own bean with a refund status. Getters never return null: type reads "" and each missing part
 * reads as a new empty bean, so a chain such as getPoint().getRefund_amount() yields 0 instead of
 * throwing.
 */
package com.ixvovo.mmrmshopapi.model.order;

public class ShopOrderRefundFormBean {
    private int id;
    private String type;
    private ShopOrderRefundPaymentBean payment;
    private ShopOrderRefundPointBean point;
    private ShopOrderRefundMemberTicketBean member_ticket;
    private ShopOrderRefundPrivilegeBean privilege;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getType() {
        return type == null ? "" : type;
    }

    /**
     * Any string is stored, and the annotation only marks which constants are expected.
     */
    public void setType(@ShopOrderRefundTypeEnum.ShopOrderRefundType String type) {
        this.type = type;
    }

    /**
     * The fallback bean is made on each call and not saved in the field, so changes to it vanish
     * unless it is handed to setPayment; the other three part getters behave the same way.
     */
    public ShopOrderRefundPaymentBean getPayment() {
        return payment == null ? new ShopOrderRefundPaymentBean() : payment;
    }

    public void setPayment(ShopOrderRefundPaymentBean payment) {
        this.payment = payment;
    }

    public ShopOrderRefundPointBean getPoint() {
        return point == null ? new ShopOrderRefundPointBean() : point;
    }

    public void setPoint(ShopOrderRefundPointBean point) {
        this.point = point;
    }

    public ShopOrderRefundMemberTicketBean getMember_ticket() {
        return member_ticket == null ? new ShopOrderRefundMemberTicketBean() : member_ticket;
    }

    public void setMember_ticket(ShopOrderRefundMemberTicketBean member_ticket) {
        this.member_ticket = member_ticket;
    }

    public ShopOrderRefundPrivilegeBean getPrivilege() {
        return privilege == null ? new ShopOrderRefundPrivilegeBean() : privilege;
    }

    public void setPrivilege(ShopOrderRefundPrivilegeBean privilege) {
        this.privilege = privilege;
    }
}
