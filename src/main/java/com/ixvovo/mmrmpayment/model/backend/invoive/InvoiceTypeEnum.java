/*
 * Invoice type constants, held as plain strings with an empty marker annotation.
 */
package com.ixvovo.mmrmpayment.model.backend.invoive;

public class InvoiceTypeEnum {

    public @interface invoiceType {
    }

    // 個人
    public static final String PERSONAL = "personal";

    // 企業戶
    public static final String BUSINESS = "business";
}
