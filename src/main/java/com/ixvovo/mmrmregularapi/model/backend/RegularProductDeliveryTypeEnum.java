/*
 * String constants for the two delivery methods, store pickup and home shipping, grouped by a
 * StringDef annotation for lint checks.
 */
package com.ixvovo.mmrmregularapi.model.backend;

import androidx.annotation.StringDef;

// 出貨方式
public class RegularProductDeliveryTypeEnum {

    public static final String TYPE_STORE = "in_store_pickup"; //門市
    public static final String TYPE_DELIVERY = "shipping"; //宅配

    /**
     * The annotation is named SourceEnumDef, and lint limits String values carrying it to these
     * two constants.
     */
    @StringDef({
            TYPE_STORE,
            TYPE_DELIVERY,
    })
    public @interface SourceEnumDef {
    }
}
