/*
 * Defines the two allowed discount type strings and a StringDef annotation that lets Android lint
 * flag any other string where TypeEnumDef is applied; SOURCE retention keeps it out of compiled
 * classes.
 */
package com.ixvovo.mmrmregular.model.local;

import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class RegularDiscountTypeEnum {

    @StringDef(value = {
            TYPE_POINT,
            TYPE_TICKET
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface TypeEnumDef {}

    public static final String TYPE_POINT = "point";
    public static final String TYPE_TICKET = "ticket";
}
