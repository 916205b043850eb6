package com.ixvovo.beyondplaza.helper;

import android.content.Context;

import com.ixvovo.mmrmbase.BaseMyApplication;
import com.ixvovo.mmrmbase.model.local.PaymentMethodBean;
import com.ixvovo.mmrmpaymentmanager.helper.PaymentFlowHandler;

import java.util.ArrayList;
import java.util.List;

import tw.com.beyondplaza.vip.R;

/**
 * Replaces the payment method list with a single entry. The code is "ts-wallet" and the display
 * name is the localized `g_paymentmethod_tswallet` string.
 */
public class CustomPaymentManagerReflectHandler extends PaymentFlowHandler {
    @Override
    public List<PaymentMethodBean> setPaymentMethod(Context context) {
        // A new list is built on each call, so callers may change it without affecting later
        // calls.
        List<PaymentMethodBean> paymentMethod = new ArrayList<>();
        String method = "ts-wallet";
        String methodName = BaseMyApplication.getContext().getString(R.string.g_paymentmethod_tswallet);
        paymentMethod.add(new PaymentMethodBean(method, methodName));

        return paymentMethod;
    }
}
