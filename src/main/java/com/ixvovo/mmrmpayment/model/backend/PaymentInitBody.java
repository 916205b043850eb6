/*
 * Builds the request body that starts a payment. Params holds the item, amount and tool, optional
 * order, brand and store ids, a redeem window and two metadata lists, and the constructor passes
 * Params and the member access token to inherited setters. Params getters give "" or a new empty
 * list for null fields, so readers need no null checks.
 */
package com.ixvovo.mmrmpayment.model.backend;

import com.ixvovo.mmrmnetwork.model.KeyValueBean;
import com.ixvovo.mmrmnetwork.model.base.BaseParameterBody;

import java.util.ArrayList;
import java.util.List;

/**
 * payment_item	string	V	payment_item
 * payment_amount	integer	V	商品售價
 * order_no	string		訂單編號
 * store_id	integer		商店ID
 * brand_id	integer		品牌ID
 * payment_tool	string	V	PaymentTool
 * redeem_start_datetime	string	X	可兌時間－起
 * redeem_end_datetime	string	X	可兌時間－迄
 * meta	array	X	付款的附加欄位
 * external_meta	array	X	付款的附加欄位
 */
public class PaymentInitBody extends BaseParameterBody<PaymentInitBody.Params> {

    public PaymentInitBody(Params parameter, String memberAccessToken){
        setRequestParameter(parameter);
        setMemberAccessToken(memberAccessToken);
    }

    @Override
    public String getMemberAccessToken() {
        return null;
    }

    public static class Params {

        /**
         * This is primitive, so an unset brand id reads as 0, unlike store_id.
         */
        private int brand_id;
        private List<KeyValueBean> external_meta;
        private List<KeyValueBean> meta;
        private String order_no;
        /**
         * Read by getPayment_amount as stored; it is 0 when never set.
         */
        private int payment_amount;
        private String payment_item;
        /**
         * Stored as free text; nothing in Params limits it to particular tools.
         */
        private String payment_tool;
        /**
         * The redeem window ends are kept as given text, with no parsing here and no check that
         * start comes before end.
         */
        private String redeem_end_datetime;
        private String redeem_start_datetime;
        /**
         * This is a boxed Integer, so it can stay null when no store is given; its getter is the
         * only one here that can return null.
         */
        private Integer store_id;

        public int getBrand_id() {
            return brand_id;
        }

        /**
         * The empty fallback is a new list on each call and isn't kept, so adding to it leaves
         * external_meta null; set a list with setExternal_meta instead. getMeta works the same
         * way.
         */
        public List<KeyValueBean> getExternal_meta() {
            return external_meta == null ? new ArrayList<>() : external_meta;
        }

        public List<KeyValueBean> getMeta() {
            return meta == null ? new ArrayList<>() : meta;
        }

        public String getOrder_no() {
            return order_no == null ? "" : order_no;
        }

        public int getPayment_amount() {
            return payment_amount;
        }

        public String getPayment_item() {
            return payment_item == null ? "" : payment_item;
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

        public void setPayment_tool(String payment_tool) {
            this.payment_tool = payment_tool;
        }

        public void setRedeem_end_datetime(String redeem_end_datetime) {
            this.redeem_end_datetime = redeem_end_datetime;
        }

        public void setRedeem_start_datetime(String redeem_start_datetime) {
            this.redeem_start_datetime = redeem_start_datetime;
        }

        /**
         * Passing null clears the store id back to unset.
         */
        public void setStore_id(Integer store_id) {
            this.store_id = store_id;
        }
    }
}
