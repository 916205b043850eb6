/*
 * Names the two point type strings, external and mmrm, with a marker annotation for them.
 */
package com.ixvovo.mmrmshopapi.model.shop;

public class ShopPointRedemptionRulesTypeEnum {

    public static final String TYPE_EXTERNAL = "external";
    public static final String TYPE_MMRM = "mmrm";

    public @interface ShopPointRedemptionRulesTypeDef {
    }
}
