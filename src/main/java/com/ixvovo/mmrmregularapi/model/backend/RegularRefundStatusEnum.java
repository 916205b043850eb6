/*
 * Declares the system and manual refund status strings, plus a StatusEnumDef annotation that lets
 * lint restrict annotated String values to them.
 */
package com.ixvovo.mmrmregularapi.model.backend;

import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class RegularRefundStatusEnum {

    // 狀態
    public static final String STATUS_SYSTEM = "system_refund";

    public static final String STATUS_MANUAL = "manual_refund";


    /**
     * With SOURCE retention, the check happens only at build time. The annotation is absent from
     * compiled classes, so nothing is enforced at run time.
     */
    @StringDef({
            STATUS_SYSTEM,
            STATUS_MANUAL,
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface StatusEnumDef {
    }
}
