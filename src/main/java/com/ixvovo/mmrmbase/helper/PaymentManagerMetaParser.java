/*
 * Holds two key-value lists for a payment request and writes a card number or payment tool into
 * them in place. The meta list is matched against keys given through the three-argument setMeta.
 * The external_meta list is matched against the fixed constants below, so each setter updates both
 * lists in one call. The three-argument setMeta must run before setCardNo or setPaymentTool so
 * that meta lookups use the intended keys.
 */
package com.ixvovo.mmrmbase.helper;

import android.text.TextUtils;

import com.ixvovo.mmrmnetwork.model.KeyValueBean;

import java.util.ArrayList;
import java.util.List;

import stream.ListStream;

public class PaymentManagerMetaParser {

    public static final String EXTERNAL_META_CREDIT_CARD_NUMBER_KEY = "credit_card";
    public static final String EXTERNAL_META_PAYMENT_TOOL_KEY = "payment_tool";

    /**
     * Key looked up in meta by setCardNo; it changes only through the three-argument setMeta.
     */
    private String mCardNumberKey = "";

    private String mPaymentToolKey = "";

    private List<KeyValueBean> external_meta;

    private List<KeyValueBean> meta;

    /**
     * When unset, returns a new empty list that is not stored, so items added to it are lost; a
     * list must be attached with setExternalMeta.
     */
    public List<KeyValueBean> getExternalMeta() {
        return external_meta == null ? new ArrayList<>() : external_meta;
    }

    public List<KeyValueBean> getMeta() {
        return meta == null ? new ArrayList<>() : meta;
    }

    /**
     * Writes cardNo into the entry found by findFirst in each list, changing the beans in place; a
     * list with no matching key is left as it is and no entry is added.
     */
    public void setCardNo(String cardNo) {
        ListStream.of(meta)
                .filter(keyValueBean -> TextUtils.equals(keyValueBean.getKey(), mCardNumberKey))
                .findFirst()
                .ifPresent(keyValueBean -> keyValueBean.setValue(cardNo));

        ListStream.of(external_meta)
                .filter(keyValueBean -> TextUtils.equals(keyValueBean.getKey(), EXTERNAL_META_CREDIT_CARD_NUMBER_KEY))
                .findFirst()
                .ifPresent(keyValueBean -> keyValueBean.setValue(cardNo));
    }

    public void setExternalMeta(List<KeyValueBean> external_meta) {
        this.external_meta = external_meta;
    }

    public void setMeta(List<KeyValueBean> meta) {
        this.meta = meta;
    }

    public void setMeta(List<KeyValueBean> meta,
                        String creditCardNumberKey,
                        String paymentTool) {
        this.meta = meta;
        this.mCardNumberKey = creditCardNumberKey;
        this.mPaymentToolKey = paymentTool;
    }

    public void setPaymentTool(String paymentTool) {
        ListStream.of(meta)
                .filter(keyValueBean -> TextUtils.equals(keyValueBean.getKey(), mPaymentToolKey))
                .findFirst()
                .ifPresent(keyValueBean -> keyValueBean.setValue(paymentTool));

        ListStream.of(external_meta)
                .filter(keyValueBean -> TextUtils.equals(keyValueBean.getKey(), EXTERNAL_META_PAYMENT_TOOL_KEY))
                .findFirst()
                .ifPresent(keyValueBean -> keyValueBean.setValue(paymentTool));
    }
}
