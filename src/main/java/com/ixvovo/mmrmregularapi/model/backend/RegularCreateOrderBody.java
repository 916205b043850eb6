/*
 * Builds the request body for creating an order. The constructor hands a Params object to the base
 * class as the request parameter and passes a member access token to the base setter. Params
 * gathers the bundle id, quantity, total amount, receiver name and mobile, invoice and delivery
 * beans, and any point or ticket discounts. Its getters never return null: Strings become "",
 * lists become new empty lists, and the invoice and delivery objects become fresh empty beans.
 */
package com.ixvovo.mmrmregularapi.model.backend;

import com.ixvovo.mmrmnetwork.model.base.BaseParameterBody;

import java.util.ArrayList;
import java.util.List;

public class RegularCreateOrderBody extends BaseParameterBody<RegularCreateOrderBody.Params> {

    /**
     * Sets params before the token. Neither argument is checked in this constructor.
     */
    public RegularCreateOrderBody(Params params, String memberAccessToken) {
        setRequestParameter(params);
        setMemberAccessToken(memberAccessToken);
    }

    @Override
    public String getMemberAccessToken() {
        return null;
    }

    public static class Params {

        /**
         * 總消費金額
         */
        private int amount;

        /**
         * 組合商品編號
         */
        private int bundle_id;

        /**
         * 消費單據資料
         */
        private RegularCreateOrderInvoiceBean invoice;

        /**
         * 使用點數兌換品牌優惠(代表點數使用)
         */
        private List<RegularPointDiscountsBean> point_discounts;

        /**
         * 寄送資料
         */
        private RegularProductDeliveryBean product_delivery;

        /**
         * 商品數量
         */
        private int quantity;

        /**
         * 收件者電話
         */
        private String receiver_mobile;

        /**
         * 收件者姓名
         */
        private String receiver_name;

        /**
         * 使用票券代碼兌換品牌優惠
         */
        private List<RegularTicketDiscountsBean> ticket_discounts;

        /**
         * Unset ints such as amount, bundle_id and quantity read as 0. This class only carries
         * amount and does not compute it from quantity or discounts.
         */
        public int getAmount() {
            return amount;
        }

        public int getBundle_id() {
            return bundle_id;
        }

        /**
         * A null invoice yields a new empty RegularCreateOrderInvoiceBean on each call. Filling in
         * that returned object does not store it, so build the invoice and pass it to setInvoice.
         */
        public RegularCreateOrderInvoiceBean getInvoice() {
            return invoice == null ? new RegularCreateOrderInvoiceBean() : invoice;
        }

        /**
         * An empty result may be a throwaway list. Add discounts only to a list that has already
         * been passed to setPoint_discounts, or they are lost.
         */
        public List<RegularPointDiscountsBean> getPoint_discounts() {
            return point_discounts == null ? new ArrayList<>() : point_discounts;
        }

        /**
         * Follows the same rule as getInvoice: a null field gives a new RegularProductDeliveryBean
         * that the Params object does not keep.
         */
        public RegularProductDeliveryBean getProduct_delivery() {
            return product_delivery == null ? new RegularProductDeliveryBean() : product_delivery;
        }

        public int getQuantity() {
            return quantity;
        }

        /**
         * The mobile number is a plain String and its format is not checked here. A null number
         * reads as "".
         */
        public String getReceiver_mobile() {
            return receiver_mobile == null ? "" : receiver_mobile;
        }

        public String getReceiver_name() {
            return receiver_name == null ? "" : receiver_name;
        }

        public List<RegularTicketDiscountsBean> getTicket_discounts() {
            return ticket_discounts == null ? new ArrayList<>() : ticket_discounts;
        }

        public void setAmount(int amount) {
            this.amount = amount;
        }

        public void setBundle_id(int bundle_id) {
            this.bundle_id = bundle_id;
        }

        public void setInvoice(RegularCreateOrderInvoiceBean invoice) {
            this.invoice = invoice;
        }

        public void setPoint_discounts(List<RegularPointDiscountsBean> point_discounts) {
            this.point_discounts = point_discounts;
        }

        public void setProduct_delivery(RegularProductDeliveryBean product_delivery) {
            this.product_delivery = product_delivery;
        }

        public void setQuantity(int quantity) {
            this.quantity = quantity;
        }

        public void setReceiver_mobile(String receiver_mobile) {
            this.receiver_mobile = receiver_mobile;
        }

        public void setReceiver_name(String receiver_name) {
            this.receiver_name = receiver_name;
        }

        public void setTicket_discounts(List<RegularTicketDiscountsBean> ticket_discounts) {
            this.ticket_discounts = ticket_discounts;
        }
    }

}
