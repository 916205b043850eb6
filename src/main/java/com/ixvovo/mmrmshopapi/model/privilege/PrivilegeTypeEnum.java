/*
 * Lists the allowed privilege type strings and ties them to the PrivilegeType annotation, which
 * androidx lint uses to check arguments such as PrivilegeBean.setType.
 */
package com.ixvovo.mmrmshopapi.model.privilege;

import androidx.annotation.StringDef;

public class PrivilegeTypeEnum {
    public static final String SHOP_DELIVERY_APPLICABLE_PRODUCT = "shop_delivery_applicable_product";

    /**
     * A new type needs its constant declared above and added to this list, or lint rejects it.
     */
    @StringDef({
            SHOP_DELIVERY_APPLICABLE_PRODUCT,
    })
    public @interface PrivilegeType {}
}
