/*
 * Collects a payment tool and a card number through setters and emits them as a key/value list
 * under fixed keys.
 */
package com.ixvovo.mmrmregular.helper;

import android.content.Context;

import com.ixvovo.mmrmnetwork.model.KeyValueBean;

import java.util.ArrayList;
import java.util.List;

public class PaymentMetaParser
{
    // 支付工具
    public static final String EXTERNAL_META_PAYMENT_TOOL_KEY = "payment_tool";
    // 信用卡號碼
    public static final String EXTERNAL_META_CREDIT_CARD_NUMBER_KEY = "credit_card";

    private String paymentTool;

    private String cardNo;

    public void setPaymentTool(String paymentTool)
    {
        this.paymentTool = paymentTool;
    }

    public void setCardNo(String cardNo)
    {
        this.cardNo = cardNo;
    }

    /**
     * Returns a new two-entry list on every call, with payment_tool first and credit_card second;
     * values not yet set are stored as null rather than left out.
     */
    public List<KeyValueBean> getExternalMeta()
    {
        List<KeyValueBean> externalMetas = new ArrayList<>();

        KeyValueBean paymentToolParams = new KeyValueBean();
        paymentToolParams.setKey(EXTERNAL_META_PAYMENT_TOOL_KEY);
        paymentToolParams.setValue(paymentTool);
        externalMetas.add(paymentToolParams);

        KeyValueBean cardNoParams = new KeyValueBean();
        cardNoParams.setKey(EXTERNAL_META_CREDIT_CARD_NUMBER_KEY);
        cardNoParams.setValue(cardNo);
        externalMetas.add(cardNoParams);

        return externalMetas;
    }

    /**
     * Returns a new, empty list on each call.
     */
    public List<KeyValueBean> getMeta(Context context)
    {
        return new ArrayList<>();
    }
}
