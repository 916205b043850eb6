/*
 * Defines the two pickup type strings, "store" and "delivery", as constants, plus an empty
 * annotation.
 */
package com.ixvovo.mmrmregularapi.model.backend;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class RegularInformationPickupTypeEnum {

    /**
     * 超商取貨 store
     * 宅配到府 delivery
     */
    public static final String TYPE_STORE = "store";
    public static final String TYPE_DELIVERY = "delivery";
    /**
     * With SOURCE retention the compiler drops this annotation, so it has no effect in class files
     * or at runtime. It declares no members.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface TypeEnumDef {

    }

}
