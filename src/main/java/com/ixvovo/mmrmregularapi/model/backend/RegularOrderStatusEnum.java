/*
 * Plain String constants naming the regular order statuses, gathered in one place so an order's
 * status field can be compared with them instead of with literals.
 */
package com.ixvovo.mmrmregularapi.model.backend;

import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Order status string constants. Only these values are accepted where the StatusEnumDef annotation
 * is checked.
 */
public class RegularOrderStatusEnum {

    // 狀態
    public static final String STATUS_PAYING = "paying";              // 付款中

    /**
     * Each value must match the status string exactly, because String equality is case sensitive;
     * changing a value changes what matches.
     */
    public static final String STATUS_CANCELED = "canceled";          // 已取消

    public static final String STATUS_RETURNED = "returned";           // 退貨需求

    public static final String STATUS_WAITING_FOR_PAYMENT = "waiting_for_payment"; //待付款

    public static final String STATUS_WAITING_FOR_RECEIVE = "waiting_for_receive"; //待收貨

    public static final String STATUS_RECEIVED = "received"; //已收貨

    public static final String STATUS_SHIPPED = "shipped";            // 已出貨

    public static final String STATUS_READY_FOR_PICKUP = "ready_for_pickup"; //待取貨

    /**
     * The constant name reads PICKEDUP, while its value keeps the underscore, picked_up.
     */
    public static final String STATUS_PICKEDUP = "picked_up"; //已取貨

    /**
     * The constant name keeps its spelling; the wire value is "invalid".
     */
    public static final String STATUS_INVAILD = "invalid";


    /**
     * SOURCE retention means lint checks this at compile time only; nothing enforces it at run
     * time.
     */
    @StringDef({
            // A new status needs its constant both above and in this list, or lint flags annotated
            // uses of it.
            STATUS_PAYING,
            STATUS_CANCELED,
            STATUS_RETURNED,
            STATUS_WAITING_FOR_PAYMENT,
            STATUS_WAITING_FOR_RECEIVE,
            STATUS_RECEIVED,
            STATUS_SHIPPED,
            STATUS_READY_FOR_PICKUP,
            STATUS_PICKEDUP,
            STATUS_INVAILD,
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface StatusEnumDef {

    }
}
