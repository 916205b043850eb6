/*
 * Models one payment record as received: payment, order and redeem identifiers, the amount, status
 * and time strings, brand and store ids, and two key-value metadata lists. Absent strings read as
 * "", absent lists as a new empty list, and absent ints as 0. Two helpers read external_meta,
 * either as a map or by a single key, and they differ on duplicate keys.
 */
package com.ixvovo.mmrmpayment.model.backend;

import android.text.TextUtils;

import com.ixvovo.mmrmnetwork.model.KeyValueBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.annimon.stream.Stream;

/**
 * 交易資料對象
 * payment_info	object		交易單號
 * ∟pay_status	string		交易狀態 paid: 已支付 \n unpaid: 未支付 \n refund: 已退款 \n unrefund: 未退款
 * ∟payment_no	string		交易單號
 * ∟order_no	string		訂單編號
 * ∟payment_item	string		payment_item 數字
 * ∟payment_amount	integer		交易金額
 * ∟refund_apply_status	string		退款申請狀態
 * ∟refund_datetime	string		退款時間
 * ∟pay_datetime	string		出帳時間
 * ∟redeem_status	string		是否可領取
 * ∟redeem_code	string		兌換號碼
 * ∟redeem_datetime	string		兌換時間
 * ∟redeem_start_datetime	string		可兌換起始時間
 * ∟redeem_end_datetime	string		可兌換結束時間
 * ∟brand_id	integer		品牌ID
 * ∟store_id	integer		商店ID
 * ∟external_meta	array		額外資訊 (KV)
 * ∟meta	array		額外資訊 (KV)
 * ∟created_datetime	string		CORE操作時間
 */
public class PaymentInfo {

    /**
     * The documented values of this raw status text match PayStatusEnum's paid, unpaid, refund and
     * unrefund.
     */
    private String pay_status;
    private String payment_no;
    private String order_no;
    private String payment_item;
    /**
     * This is 0 when the field is absent, so absence and a real zero read the same.
     */
    private int payment_amount;
    private String refund_apply_status;
    private String refund_datetime;
    private String pay_datetime;
    private String redeem_status;
    private String redeem_code;
    private String redeem_datetime;
    private String redeem_start_datetime;
    private String redeem_end_datetime;
    /**
     * brand_id and store_id are primitive ints, so absent ids read as 0, not null.
     */
    private int brand_id;
    private int store_id;
    private List<KeyValueBean> external_meta;
    /**
     * meta has no map or key-lookup helper; only external_meta does.
     */
    private List<KeyValueBean> meta;
    /**
     * This is kept as the raw text given, with no parsing or time zone handling here, as with
     * every datetime field.
     */
    private String created_datetime;

    public int getBrand_id() {
        return brand_id;
    }

    public String getCreated_datetime() {
        return created_datetime == null ? "" : created_datetime;
    }

    /**
     * Builds a new HashMap on each call by putting entries in list order, so a repeated key keeps
     * its last value: [a=1, a=2] maps a to 2. Edits to the map don't reach external_meta.
     */
    public Map<String, String> getExternalMetaMap(){
        Map<String, String> metaMap = new HashMap<>();
        Stream.of(getExternal_meta()).forEach(keyValueBean -> metaMap.put(keyValueBean.getKey(), keyValueBean.getValue()));
        return metaMap;
    }

    /**
     * Scans external_meta in order and returns the first matching entry's value, so [a=1, a=2]
     * gives 1 for a, unlike the map. TextUtils.equals treats two nulls as equal, so a null key
     * matches an entry with a null key. With no match, the value of a new KeyValueBean is
     * returned.
     */
    public String getExternalMetaValue(String key) {
        return Stream.of(getExternal_meta())
                .filter(keyValueBean -> TextUtils.equals(keyValueBean.getKey(), key))
                .findFirst()
                .orElse(new KeyValueBean())
                .getValue();
    }

    /**
     * The empty fallback is a new list that is not stored in the field, so items added to it are
     * lost while external_meta is null. getMeta works the same way.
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

    public String getPay_datetime() {
        return pay_datetime == null ? "" : pay_datetime;
    }

    public String getPay_status() {
        return pay_status == null ? "" : pay_status;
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

    public String getRedeem_code() {
        return redeem_code == null ? "" : redeem_code;
    }

    public String getRedeem_datetime() {
        return redeem_datetime == null ? "" : redeem_datetime;
    }

    public String getRedeem_end_datetime() {
        return redeem_end_datetime == null ? "" : redeem_end_datetime;
    }

    public String getRedeem_start_datetime() {
        return redeem_start_datetime == null ? "" : redeem_start_datetime;
    }

    public String getRedeem_status() {
        return redeem_status == null ? "" : redeem_status;
    }

    public String getRefund_apply_status() {
        return refund_apply_status == null ? "" : refund_apply_status;
    }

    public String getRefund_datetime() {
        return refund_datetime == null ? "" : refund_datetime;
    }

    public int getStore_id() {
        return store_id;
    }

    /**
     * Setters store values as given, with no range or null checks, so a null set here reads back
     * as "" or an empty list through the getters.
     */
    public void setBrand_id(int brand_id) {
        this.brand_id = brand_id;
    }

    public void setCreated_datetime(String created_datetime) {
        this.created_datetime = created_datetime;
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

    public void setPay_datetime(String pay_datetime) {
        this.pay_datetime = pay_datetime;
    }

    public void setPay_status(String pay_status) {
        this.pay_status = pay_status;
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

    public void setRedeem_code(String redeem_code) {
        this.redeem_code = redeem_code;
    }

    public void setRedeem_datetime(String redeem_datetime) {
        this.redeem_datetime = redeem_datetime;
    }

    public void setRedeem_end_datetime(String redeem_end_datetime) {
        this.redeem_end_datetime = redeem_end_datetime;
    }

    public void setRedeem_start_datetime(String redeem_start_datetime) {
        this.redeem_start_datetime = redeem_start_datetime;
    }

    public void setRedeem_status(String redeem_status) {
        this.redeem_status = redeem_status;
    }

    public void setRefund_apply_status(String refund_apply_status) {
        this.refund_apply_status = refund_apply_status;
    }

    public void setRefund_datetime(String refund_datetime) {
        this.refund_datetime = refund_datetime;
    }

    public void setStore_id(int store_id) {
        this.store_id = store_id;
    }
}
