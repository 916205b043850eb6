/*
 * Singleton facade that forwards payment calls to a handler whose class name comes from a string
 * resource and which is created by reflection. If that class cannot be loaded, cast or
 * instantiated, the exception is caught and the handler stays null. In that case every void method
 * does nothing and getPaymentMethod returns an empty list. The handler is built once, inside
 * getInstance, and shared by all callers.
 */
package com.ixvovo.mmrmbase.helper;

import tw.com.beyondplaza.vip.R;

import android.content.Context;
import android.content.Intent;

import com.ixvovo.mmrmbase.BaseMyApplication;
import com.ixvovo.mmrmbase.EmptyMarker;
import com.ixvovo.mmrmbase.KeyValueCallback;
import com.ixvovo.mmrmbase.model.local.PaymentData;
import com.ixvovo.mmrmbase.model.local.PaymentMethodBean;

import java.util.ArrayList;
import java.util.List;

public class PaymentManagerReflectHelper {

    private static volatile PaymentManagerReflectHelper sInstance;

    private BasePaymentReflectHandler mBasePaymentReflectHandler;

    /**
     * BaseMyApplication.getContext() must already return a context here, since the resource is
     * read in the constructor; the handler class needs an accessible no-argument constructor for
     * newInstance to succeed.
     */
    private PaymentManagerReflectHelper() {
        try {
            mBasePaymentReflectHandler = (BasePaymentReflectHandler) Class.forName(BaseMyApplication.getContext().getString(R.string.payment_reflect_handler_class))
                    .newInstance();
        } catch (Exception e) {

        }

    }

    /**
     * Double-checked locking: the volatile field lets the unlocked first check see a fully built
     * instance, and the second check inside the lock stops two threads from both constructing one.
     */
    public static PaymentManagerReflectHelper getInstance() {
        if (sInstance == null) {
            synchronized (PaymentManagerReflectHelper.class) {
                if (sInstance == null) {
                    sInstance = new PaymentManagerReflectHelper();
                }
            }
        }
        return sInstance;
    }

    public void activityResult(Context context, int requestCode, int resultCode, Intent data) {
        if (mBasePaymentReflectHandler != null) {
            mBasePaymentReflectHandler.activityResult(context, requestCode, resultCode, data);
        }
    }

    /**
     * Falls back to a fresh empty list rather than null, so callers can iterate the result without
     * a null check.
     */
    public List<PaymentMethodBean> getPaymentMethod(Context context) {
        if (mBasePaymentReflectHandler != null) {
            return mBasePaymentReflectHandler.getPaymentMethod(context);
        }

        return new ArrayList<>();
    }

    public void modifyPayment(Context context, String payment_tool, PaymentData paymentData, KeyValueCallback cardNumberCallback) {
        if (mBasePaymentReflectHandler != null) {
            mBasePaymentReflectHandler.modifyPayment(context, payment_tool, paymentData, cardNumberCallback);
        }
    }

    public void startPayment(Context context, PaymentData paymentData, KeyValueCallback cardNumberCallback) {
        if (mBasePaymentReflectHandler != null) {
            mBasePaymentReflectHandler.startPayment(context, paymentData, cardNumberCallback);
        }
    }

    public void startRefund(Context context, String orderNo, EmptyMarker emptyMarker) {
        if (mBasePaymentReflectHandler != null) {
            mBasePaymentReflectHandler.startRefund(context, orderNo, emptyMarker);
        }
    }
}
