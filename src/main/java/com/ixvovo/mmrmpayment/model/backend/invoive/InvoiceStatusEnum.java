/*
 * String constants for invoice status. The first four values describe the invoice itself, and the
 * three prefixed invalidation_ describe its invalidation.
 */
package com.ixvovo.mmrmpayment.model.backend.invoive;

public class InvoiceStatusEnum {

    public @interface InvoiceStatus {
    }

    public static final String UNPROCESSED = "unprocessed";

    public static final String INIT = "init";

    public static final String FAILED = "failed";

    public static final String SUCCEEDED = "succeeded";

    public static final String INVALIDATION_INIT = "invalidation_init";

    public static final String INVALIDATION_FAILED = "invalidation_failed";

    public static final String INVALIDATION_SUCCEEDED = "invalidation_succeeded";
}
