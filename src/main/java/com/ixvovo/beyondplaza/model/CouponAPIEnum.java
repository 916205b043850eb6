/*
 * Relative API names for the ticket endpoints, returned from getApiName by relay bodies such as
 * CouponActivityListBody (COUPON_LIST) and CouponCodeBody (MY_COUPON_CODE).
 */
package com.ixvovo.beyondplaza.model;

public class CouponAPIEnum {
    // 紅利
    public static final String MY_COUPON_LIST = "app/external_ticket/ticket_summary";
    public static final String MY_COUPON_CODE = "app/external_ticket/bundle/make_bundle";
    public static final String MY_COUPON_CODE_DATA = "app/external_ticket/bundle/get_bundle";
    public static final String MY_COUPON_HISTORY = "app/external_ticket/ticket_history";
    public static final String COUPON_LIST = "app/external_ticket/hief_pay/redeemable";
    public static final String COUPON_REDEEM = "app/external_ticket/hief_pay/redeem";
}
