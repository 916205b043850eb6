/*
 * Payment contract covering starting, modifying and refunding payments, forwarding activity
 * results, and listing the available payment methods.
 */
package com.ixvovo.mmrmbase.helper;

import android.content.Context;
import android.content.Intent;

import com.ixvovo.mmrmbase.EmptyMarker;
import com.ixvovo.mmrmbase.model.local.PaymentData;
import com.ixvovo.mmrmbase.model.local.PaymentMethodBean;
import com.ixvovo.mmrmbase.KeyValueCallback;

import java.util.List;

public abstract class BasePaymentReflectHandler {


    public abstract void startPayment(Context context, PaymentData paymentData, KeyValueCallback keyValueCallback);

    public abstract void modifyPayment(Context context, String additionalInfo, PaymentData paymentData, KeyValueCallback keyValueCallback);
    public abstract void startRefund(Context context, String additionalInfo, EmptyMarker emptyMarker);

    /**
     * Mirrors an activity result's request code, result code and Intent, so a hosting activity can
     * pass its own result straight through.
     */
    public abstract void activityResult(Context context, int requestCode, int resultCode, Intent data);

    public abstract List<PaymentMethodBean> setPaymentMethod(Context context);

    /**
     * Calls setPaymentMethod again on every read with no caching, so each call returns whatever
     * the subclass produces at that moment.
     */
    public List<PaymentMethodBean> getPaymentMethod(Context context) {
        return setPaymentMethod(context);
    }
}
