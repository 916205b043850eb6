/*
 * String constants for invoice carrier types, plus an annotation kept only in source, so it is not
 * present at run time.
 */
package com.ixvovo.mmrmpayment.model.backend.invoive;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class InvoiceCarrierTypeEnum {

    @Retention(RetentionPolicy.SOURCE)
    public @interface InvoiceCarrierType {
    }

    public static final String MOBILE = "mobile";

    public static final String VENDOR = "vendor";
}
