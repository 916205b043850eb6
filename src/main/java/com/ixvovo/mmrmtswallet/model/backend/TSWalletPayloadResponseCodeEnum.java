/*
 * Holds a constant string code naming a generic payment error.
 */
package com.ixvovo.mmrmtswallet.model.backend;

public class TSWalletPayloadResponseCodeEnum {

    public static final String PAYMENT_ERROR_OTHERS = "PAYMENT_ERROR_OTHERS";

}
