/*
 * Defines the coupon list type strings valid, invalid and transferred, with a member-less marker
 * annotation that tags parameters meant to take them but does not check their values.
 */
package com.ixvovo.mmrmmycouponapi.model.backend;

public class MyCouponType {

    public @interface MyCouponListTypeDef {
    }

    public static final String TYPE_VALID = "valid";
    public static final String TYPE_INVALID = "invalid";
    /** 表示轉贈中. */
    public static final String TYPE_TRANSFERRED = "transferred";

}
