/*
 * String constants that name term types and can be used as entries in the type lists of the term
 * request bodies. Because this is a class of constants and not a Java enum, those lists also
 * accept any other string.
 */
package com.ixvovo.mmrmtermapi.model;

public class TermTypeEnum {

    /**
     * Term type.
     */
    public static final String TYPE_REGISTER = "register";
    public static final String TYPE_TAPPAY_WALLET = "TapPay-Wallet";
    public static final String TYPE_TS_BANK_WALLET = "TS-Bank-Wallet";
    public static final String TYPE_VOUCHER_TRANSFER = "voucher_transfer";
    public static final String TYPE_SUBSCRIPTION = "subscription";
    public static final String TYPE_COUPON_TRANSFER = "coupon_transfer";
    public static final String TYPE_MEMBER_VOID = "member_void";

}
