/*
 * Builds the request body for modifying a payment. A caller fills a Params holder through its
 * setters, then passes it with a token to the PaymentModifyBody constructor, which hands both to
 * the BaseParameterBody base class through setRequestParameter and setMemberAccessToken. Params
 * getters for strings and lists return an empty string or a new empty list in place of null. Its
 * int fields default to 0, while store_id stays a nullable Integer.
 */
package com.ixvovo.mmrmpayment.model.backend;

import com.ixvovo.mmrmnetwork.model.KeyValueBean;
import com.ixvovo.mmrmnetwork.model.base.BaseParameterBody;

import java.util.ArrayList;
import java.util.List;

public class PaymentModifyBody extends BaseParameterBody<PaymentModifyBody.Params> {

    @Override
    public String getMemberAccessToken() {
        return null;
    }

    /**
     * Both arguments go straight to the base-class setters, and neither is checked for null here.
     */
    public PaymentModifyBody(Params params, String token) {
        setRequestParameter(params);
        setMemberAccessToken(token);
    }

    public static class Params {
        private int brand_id;
        private List<KeyValueBean> external_meta;
        private List<KeyValueBean> meta;
        private String order_no;
        private int payment_amount;
        private String payment_item;
        private String payment_no;
        private String payment_tool;
        private String redeem_end_datetime;
        private String redeem_start_datetime;
        /**
         * store_id is an Integer rather than an int, so it can stay null when no store is set,
         * unlike brand_id and payment_amount, which read 0 until set.
         */
        private Integer store_id;


        public int getBrand_id() {
            return brand_id;
        }

        public List<KeyValueBean> getExternal_meta() {
            // A fresh empty list is returned on each call while external_meta is null, so items
            // added to that list are not kept. Call setExternal_meta to store a list. getMeta
            // behaves the same way.
            return external_meta == null ? new ArrayList<>() : external_meta;
        }

        public List<KeyValueBean> getMeta() {
            return meta == null ? new ArrayList<>() : meta;
        }

        public String getOrder_no() {
            // Returns an empty string in place of null, and every String getter below follows the
            // same pattern.
            return order_no == null ? "" : order_no;
        }

        public int getPayment_amount() {
            return payment_amount;
        }

        public String getPayment_item() {
            return payment_item == null ? "" : payment_item;
        }

        public String getPayment_no() {
            return payment_no == null ? "" : payment_no;
        }

        public String getPayment_tool() {
            return payment_tool == null ? "" : payment_tool;
        }

        public String getRedeem_end_datetime() {
            return redeem_end_datetime == null ? "" : redeem_end_datetime;
        }

        public String getRedeem_start_datetime() {
            return redeem_start_datetime == null ? "" : redeem_start_datetime;
        }

        public Integer getStore_id() {
            return store_id;
        }

        public void setBrand_id(int brand_id) {
            this.brand_id = brand_id;
        }

        public void setExternal_meta(List<KeyValueBean> external_meta) {
            this.external_meta = external_meta;
        }

        public void setMeta(List<KeyValueBean> meta) {
            this.meta = meta;
        }

        public void setOrder_no(String order_no) {
            this.order_no = order_no;
        }

        public void setPayment_amount(int payment_amount) {
            this.payment_amount = payment_amount;
        }

        public void setPayment_item(String payment_item) {
            this.payment_item = payment_item;
        }

        public void setPayment_no(String payment_no) {
            this.payment_no = payment_no;
        }

        public void setPayment_tool(String payment_tool) {
            this.payment_tool = payment_tool;
        }

        public void setRedeem_end_datetime(String redeem_end_datetime) {
            this.redeem_end_datetime = redeem_end_datetime;
        }

        public void setRedeem_start_datetime(String redeem_start_datetime) {
            this.redeem_start_datetime = redeem_start_datetime;
        }

        public void setStore_id(Integer store_id) {
            this.store_id = store_id;
        }
    }
}
