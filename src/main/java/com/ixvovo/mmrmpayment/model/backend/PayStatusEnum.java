/*
 * Keeps the pay status codes as String constants in a plain class, not a Java enum, so they are
 * compared with equals against raw status text such as pay_status.
 */
package com.ixvovo.mmrmpayment.model.backend;

public class PayStatusEnum {

    /** 已支付 */
    public static final String PAY_STATUS_PAID = "paid";
    /** 未支付 */
    public static final String PAY_STATUS_UNPAID = "unpaid";
    /** 退款 */
    public static final String PAY_STATUS_REFUND = "refund";
    /** 未退款 */
    public static final String PAY_STATUS_UNREFUND = "unrefund";
    /** 支付初始狀態 */
    public static final String PAY_STATUS_PAY_INIT = "pay_init";
    /** 退款初始狀態 */
    public static final String PAY_STATUS_REFUND_INIT = "refund_init";
}
