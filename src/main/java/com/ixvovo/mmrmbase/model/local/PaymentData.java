/*
 * Collects one checkout's payment details through plain setters and hands them out through
 * getters. getMeta and getExternal_meta both go through getMetaParser, so the meta lists come from
 * the parser given to setMetaParser. Until a parser is set, each call reads from a new empty
 * parser.
 */
package com.ixvovo.mmrmbase.model.local;

import android.content.Context;

import com.ixvovo.mmrmbase.helper.PaymentManagerMetaParser;
import com.ixvovo.mmrmnetwork.model.KeyValueBean;

import java.util.ArrayList;
import java.util.List;

/**
 * What a checkout hands the payment manager: the order, its store and brand, the amount, the chosen
 * payment method and the meta lists the card number and payment tool are written into.
 */
public class PaymentData {

    private String paymentItem;
    private String orderNo;
    /**
     * The amount and the store and brand ids are ints that read 0 until their setters run.
     */
    private int paymentAmount;
    private int storeId;
    private String storeName;
    private int brandId;
    private String brandName;
    private String paymentMethodId;
    private String paymentMethodName;
    private List<String> merchandise;
    private PaymentManagerMetaParser metaParser;
    /** No checkout sets a redeem period, so these stay null and the request leaves them out. */
    private String redeemStartDate;
    private String redeemEndDate;

    public String getPaymentItem() {
        return paymentItem;
    }

    public void setPaymentItem(String paymentItem) {
        this.paymentItem = paymentItem;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public int getPaymentAmount() {
        return paymentAmount;
    }

    public void setPaymentAmount(int paymentAmount) {
        this.paymentAmount = paymentAmount;
    }

    public int getStoreId() {
        return storeId;
    }

    public void setStoreId(int storeId) {
        this.storeId = storeId;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public int getBrandId() {
        return brandId;
    }

    public void setBrandId(int brandId) {
        this.brandId = brandId;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getPaymentMethodId() {
        return paymentMethodId;
    }

    public void setPaymentMethodId(String paymentMethodId) {
        this.paymentMethodId = paymentMethodId;
    }

    public String getPaymentMethodName() {
        return paymentMethodName;
    }

    public void setPaymentMethodName(String paymentMethodName) {
        this.paymentMethodName = paymentMethodName;
    }

    public List<String> getMerchandise() {
        // Missing merchandise reads as a new empty list on each call, so items added to that list
        // are lost.
        return merchandise == null ? new ArrayList<>() : merchandise;
    }

    public void setMerchandise(List<String> merchandise) {
        this.merchandise = merchandise;
    }

    /**
     * Never null: without a parser set, a new empty one comes back, so writes to it are not kept.
     */
    public PaymentManagerMetaParser getMetaParser() {
        return metaParser == null ? new PaymentManagerMetaParser() : metaParser;
    }

    public void setMetaParser(PaymentManagerMetaParser metaParser) {
        this.metaParser = metaParser;
    }

    /**
     * Delegates on every call. Without a parser set, each call builds a new parser, so two calls
     * return lists from different objects.
     */
    public List<KeyValueBean> getMeta() {
        return getMetaParser().getMeta();
    }

    public List<KeyValueBean> getExternal_meta() {
        return getMetaParser().getExternalMeta();
    }

    public String getRedeemStartDate(Context context) {
        return redeemStartDate;
    }

    public String getRedeemEndDate(Context context) {
        return redeemEndDate;
    }
}
