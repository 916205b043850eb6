/*
 * Holds one payment record: string timestamps, status values, identifiers and two key-value
 * metadata lists. Every getter turns a null field into an empty string or a new empty list, so
 * callers need no null checks. Setters store exactly what they receive, null included. This means
 * a value that was never set reads back the same as one explicitly set to empty.
 */
package com.ixvovo.mmrmregularapi.model.backend;

import com.ixvovo.mmrmnetwork.model.KeyValueBean;

import java.util.ArrayList;
import java.util.List;

public class RegularPaymentBean {

    /**
     * Datetimes are kept as raw strings, with no parsing or format check here.
     */
    private String created_datetime;
    private List<KeyValueBean> external_meta;
    private List<KeyValueBean> meta;
    private String pay_datetime;
    /**
     * Any status text is accepted, and an unset status reads back as an empty string.
     */
    private String pay_status;
    private String payment_item;
    private String payment_no;
    private String redeem_datetime;
    private String refund_apply_status;
    private String refund_datetime;

    public String getCreated_datetime() {
        return this.created_datetime == null ? "" : this.created_datetime;
    }

    /**
     * When external_meta is null, each call returns a new empty ArrayList. Adding to that list
     * does not change the bean, so store entries through setExternal_meta.
     */
    public List<KeyValueBean> getExternal_meta() {
        return this.external_meta == null ? new ArrayList<>() : this.external_meta;
    }

    /**
     * Same null rule as getExternal_meta: entries added to the returned empty list are lost unless
     * meta was set first.
     */
    public List<KeyValueBean> getMeta() {
        return this.meta == null ? new ArrayList<>() : this.meta;
    }

    public String getPay_datetime() {
        return this.pay_datetime == null ? "" : this.pay_datetime;
    }

    public String getPay_status() {
        return this.pay_status == null ? "" : this.pay_status;
    }

    public String getPayment_item() {
        return this.payment_item == null ? "" : this.payment_item;
    }

    public String getPayment_no() {
        return this.payment_no == null ? "" : this.payment_no;
    }

    public String getRedeem_datetime() {
        return this.redeem_datetime == null ? "" : this.redeem_datetime;
    }

    public String getRefund_apply_status() {
        return this.refund_apply_status == null ? "" : this.refund_apply_status;
    }

    public String getRefund_datetime() {
        return this.refund_datetime == null ? "" : this.refund_datetime;
    }

    public void setCreated_datetime(String created_datetime) {
        this.created_datetime = created_datetime;
    }

    /**
     * Keeps the caller's list itself rather than a copy, so later changes to that list show
     * through getExternal_meta.
     */
    public void setExternal_meta(List<KeyValueBean> external_meta) {
        this.external_meta = external_meta;
    }

    /**
     * Like setExternal_meta, this stores the given reference; passing null makes getMeta return
     * fresh empty lists again.
     */
    public void setMeta(List<KeyValueBean> meta) {
        this.meta = meta;
    }

    public void setPay_datetime(String pay_datetime) {
        this.pay_datetime = pay_datetime;
    }

    public void setPay_status(String pay_status) {
        this.pay_status = pay_status;
    }

    public void setPayment_item(String payment_item) {
        this.payment_item = payment_item;
    }

    public void setPayment_no(String payment_no) {
        this.payment_no = payment_no;
    }

    public void setRedeem_datetime(String redeem_datetime) {
        this.redeem_datetime = redeem_datetime;
    }

    public void setRefund_apply_status(String refund_apply_status) {
        this.refund_apply_status = refund_apply_status;
    }

    public void setRefund_datetime(String refund_datetime) {
        this.refund_datetime = refund_datetime;
    }
}
