/*
 * Holds one regular order record: amounts, ids, timestamps and status as plain values, nested
 * bundle, delivery, receiver, refund and store beans, and two discount lists. Getters and setters
 * are plain pairs. Getters for objects and strings never return null. The fallback value is new on
 * every call and not attached to the order, so changes to it are lost unless they are passed back
 * through the matching setter.
 */
package com.ixvovo.mmrmregularapi.model.backend;

import java.util.ArrayList;
import java.util.List;

/**
 * Order record bean. Every object getter turns null into "", an empty list or a new empty bean, so
 * callers can chain calls without null checks.
 */
public class RegularOrderRecordOrderBean {

    /**
     * amount, sale_discount_amount and subtotal are independent ints; nothing here computes one
     * from the others or checks that they agree.
     */
    private int amount;
    private RegularBundleInfoBean bundle_info;
    /**
     * created_at, prepared_at and remind_at are kept as raw strings and never parsed, so their
     * format is whatever was set.
     */
    private String created_at;
    private int id;
    private String no;
    /**
     * Lists stay null until set. Getters return a new empty list on null, so adding to it does not
     * reach this order.
     */
    private List<RegularPointDiscountsBean> point_discounts;
    private String prepared_at;
    private RegularProductDeliveryBean product_delivery;
    private RegularReceiverInfoBean receiver_info;
    private RegularRefundInfoBean refund_info;
    private String remind_at;
    private int sale_discount_amount;
    /**
     * Compare against RegularOrderStatusEnum values. An absent status reads as "", which matches
     * none of them.
     */
    private String status;
    private RegularStoreBean store;
    private int subtotal;
    private List<RegularTicketDiscountsBean> ticket_discounts;

    /**
     * Primitive fields default to 0 when the value is absent, so 0 cannot be told apart from
     * missing.
     */
    public int getAmount() {
        return this.amount;
    }

    public RegularBundleInfoBean getBundle_info() {
        // Each call on a null field builds a new bean, so two calls never return the same
        // instance.
        return this.bundle_info == null ? new RegularBundleInfoBean() : this.bundle_info;
    }

    public String getCreated_at() {
        return this.created_at == null ? "" : this.created_at;
    }

    public int getId() {
        return this.id;
    }

    public String getNo() {
        return this.no == null ? "" : this.no;
    }

    /**
     * A list that was set is returned itself, not copied, so changes made to it do show in this
     * order.
     */
    public List<RegularPointDiscountsBean> getPoint_discounts() {
        return this.point_discounts == null ? new ArrayList<>() : this.point_discounts;
    }

    public String getPrepared_at() {
        return this.prepared_at == null ? "" : this.prepared_at;
    }

    public RegularProductDeliveryBean getProduct_delivery() {
        return this.product_delivery == null ? new RegularProductDeliveryBean() : this.product_delivery;
    }

    public RegularReceiverInfoBean getReceiver_info() {
        return this.receiver_info == null ? new RegularReceiverInfoBean() : this.receiver_info;
    }

    public RegularRefundInfoBean getRefund_info() {
        return this.refund_info == null ? new RegularRefundInfoBean() : this.refund_info;
    }

    public String getRemind_at() {
        return this.remind_at == null ? "" : this.remind_at;
    }

    public int getSale_discount_amount() {
        return this.sale_discount_amount;
    }

    /**
     * Because null is mapped to "", callers can call equals or switch on the result without
     * testing for null first.
     */
    public String getStatus() {
        return this.status == null ? "" : this.status;
    }

    /**
     * Same per-call fallback as getBundle_info: an unset store yields a new default
     * RegularStoreBean each time.
     */
    public RegularStoreBean getStore() {
        return this.store == null ? new RegularStoreBean() : this.store;
    }

    public int getSubtotal() {
        return this.subtotal;
    }

    public List<RegularTicketDiscountsBean> getTicket_discounts() {
        return this.ticket_discounts == null ? new ArrayList<>() : this.ticket_discounts;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    /**
     * Passing null returns the field to the new-bean fallback in getBundle_info.
     */
    public void setBundle_info(RegularBundleInfoBean bundle_info) {
        this.bundle_info = bundle_info;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setNo(String no) {
        this.no = no;
    }

    /**
     * The given list is stored as the field itself; passing null brings back the empty-list
     * fallback of getPoint_discounts.
     */
    public void setPoint_discounts(List<RegularPointDiscountsBean> point_discounts) {
        this.point_discounts = point_discounts;
    }

    public void setPrepared_at(String prepared_at) {
        this.prepared_at = prepared_at;
    }

    public void setProduct_delivery(RegularProductDeliveryBean product_delivery) {
        this.product_delivery = product_delivery;
    }

    public void setReceiver_info(RegularReceiverInfoBean receiver_info) {
        this.receiver_info = receiver_info;
    }

    public void setRefund_info(RegularRefundInfoBean refund_info) {
        this.refund_info = refund_info;
    }

    public void setRemind_at(String remind_at) {
        this.remind_at = remind_at;
    }

    public void setSale_discount_amount(int sale_discount_amount) {
        this.sale_discount_amount = sale_discount_amount;
    }

    /**
     * Nothing here checks the value against the RegularOrderStatusEnum constants; any string,
     * including null, is stored.
     */
    public void setStatus(String status) {
        this.status = status;
    }

    public void setStore(RegularStoreBean store) {
        this.store = store;
    }

    public void setSubtotal(int subtotal) {
        this.subtotal = subtotal;
    }

    public void setTicket_discounts(List<RegularTicketDiscountsBean> ticket_discounts) {
        this.ticket_discounts = ticket_discounts;
    }

}
