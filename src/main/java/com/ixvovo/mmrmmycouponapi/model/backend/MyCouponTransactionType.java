/*
 * Defines the two transaction type strings, cancel and normal, with a marker annotation for
 * parameters that take them.
 */
package com.ixvovo.mmrmmycouponapi.model.backend;

public class MyCouponTransactionType {

    public @interface MyCouponTransactionTypeDef {
    }

    public static final String TYPE_CANCEL = "cancel";
    public static final String TYPE_NORMAL = "normal";

}
