/*
 * Holds one order's data: amount and subtotal, bundle info, creation time, id, number, status,
 * type, receiver info, delivery data, and any point or ticket discounts. Nested objects and lists
 * are never returned as null, because the getters substitute fresh empty beans or lists. Strings
 * come back as "" instead of null. Three accessor pairs carry an order_ prefix that their fields
 * id, no and status do not have.
 */
package com.ixvovo.mmrmregularapi.model.backend;

import java.util.ArrayList;
import java.util.List;

public class RegularCreateOrderInfoOrderBean {

    /**
     * 總消費金額
     */
    private int amount;

    /**
     * 組合商品資料
     */
    private RegularBundleInfoBean bundle_info;

    /**
     * 訂單建立時間
     */
    private String created_at;

    /**
     * 訂單編號
     */
    private int id;

    /**
     * 訂單號碼
     */
    private String no;

    /**
     * 使用點數兌換品牌優惠(代表點數使用)
     */
    private List<RegularPointDiscountsBean> point_discounts;

    /**
     * 寄送資料
     */
    private RegularProductDeliveryBean product_delivery;

    /**
     * 收件者姓名、電話
     */
    private RegularReceiverInfoBean receiver_info;

    /**
     * 訂單狀態
     */
    private String status;

    /**
     * 小計金額
     */
    private int subtotal;

    /**
     * 使用票券代碼兌換品牌優惠
     */
    private List<RegularTicketDiscountsBean> ticket_discounts;

    /**
     * 訂單類型
     */
    private String type;

    public int getAmount() {
        return amount;
    }

    /**
     * A null bundle_info gives a new RegularBundleInfoBean whose own getters return "" and an
     * empty list. So a chain such as getBundle_info().getProducts() never hits null.
     */
    public RegularBundleInfoBean getBundle_info() {
        return bundle_info == null ? new RegularBundleInfoBean() : bundle_info;
    }

    public String getCreated_at() {
        return created_at == null ? "" : created_at;
    }

    /**
     * Backed by the field id, not by a field named order_id. Any rename must keep getOrder_id and
     * setOrder_id pointing at the same field.
     */
    public int getOrder_id() {
        return id;
    }

    /**
     * Reads the field no. This String order number is separate from the int id that getOrder_id
     * returns.
     */
    public String getOrder_no() {
        return no == null ? "" : no;
    }

    /**
     * Reads the field status. A null status reads as "".
     */
    public String getOrder_status() {
        return status == null ? "" : status;
    }

    public List<RegularPointDiscountsBean> getPoint_discounts() {
        return point_discounts == null ? new ArrayList<>() : point_discounts;
    }

    public RegularProductDeliveryBean getProduct_delivery() {
        return product_delivery == null ? new RegularProductDeliveryBean() : product_delivery;
    }

    /**
     * A null field yields a new RegularReceiverInfoBean on each call. Changes made to that object
     * are not kept unless it is passed to setReceiver_info.
     */
    public RegularReceiverInfoBean getReceiver_info() {
        return receiver_info == null ? new RegularReceiverInfoBean() : receiver_info;
    }

    /**
     * An unset subtotal reads as 0. This class does not compute subtotal or amount from the
     * discounts; it only carries the values it was given.
     */
    public int getSubtotal() {
        return subtotal;
    }

    public List<RegularTicketDiscountsBean> getTicket_discounts() {
        return ticket_discounts == null ? new ArrayList<>() : ticket_discounts;
    }

    public String getType() {
        return type == null ? "" : type;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setBundle_info(RegularBundleInfoBean bundle_info) {
        this.bundle_info = bundle_info;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public void setOrder_id(int order_id) {
        this.id = order_id;
    }

    public void setOrder_no(String order_no) {
        this.no = order_no;
    }

    public void setOrder_status(String order_status) {
        this.status = order_status;
    }

    public void setPoint_discounts(List<RegularPointDiscountsBean> point_discounts) {
        this.point_discounts = point_discounts;
    }

    public void setProduct_delivery(RegularProductDeliveryBean product_delivery) {
        this.product_delivery = product_delivery;
    }

    public void setReceiver_info(RegularReceiverInfoBean receiver_info) {
        this.receiver_info = receiver_info;
    }

    public void setSubtotal(int subtotal) {
        this.subtotal = subtotal;
    }

    public void setTicket_discounts(List<RegularTicketDiscountsBean> ticket_discounts) {
        this.ticket_discounts = ticket_discounts;
    }

    public void setType(String type) {
        this.type = type;
    }
}
