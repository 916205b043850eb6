package com.ixvovo.mmrmpayment.model.backend;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * type	string	V	payment_no: 金流詳細頁 \n redeem_code: 兌換詳細頁 \n order_no: Member Platform 訂單編號 \n 對應 API 說明
 * payment_item	string	V	payment_item 數字
 * identity	string		代碼資訊
 */
public class PaymentIdentity {

    /**
     * Source-only marker for type; any string is still accepted at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Type{}

    /**
     * The allowed values for type.
     */
    public static final String TYPE_PAYMENT_NO = "payment_no";
    public static final String TYPE_REDEEM_CODE = "redeem_code";
    public static final String TYPE_ORDER_NO = "order_no";
    private String type;
    private String payment_item;
    private String identity;

    /**
     * The three values are stored exactly as given, with no check on any of them.
     */
    public PaymentIdentity(@PaymentIdentity.Type String type, String payment_item, String identity){
        this.type = type;
        this.payment_item = payment_item;
        this.identity = identity;
    }
    public void setIdentity(String identity) {
        this.identity = identity;
    }

    public void setPayment_item(String payment_item) {
        this.payment_item = payment_item;
    }

    public void setType(String type) {
        this.type = type;
    }
}
