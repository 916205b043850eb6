/*
 * String constants naming the possible status values of a subscription order.
 */
package com.ixvovo.mmrmsubscriptionapi.model.order;

public class SubscriptionOrderStatusEnum {

    public static final String STATUS_COMPLETED = "completed"; // 完成
    public static final String STATUS_PAID_BUT_NO_PRIVILEGE = "paid_but_no_privilege"; // 已付款但訂閱未生效
    public static final String STATUS_INIT = "init"; // 訂單已產生,未付款
}
