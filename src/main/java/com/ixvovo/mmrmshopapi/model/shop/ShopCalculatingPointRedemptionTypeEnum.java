/*
 * Point type values for the redemption calculation request, plus the annotation that marks
 * parameters taking them.
 */
package com.ixvovo.mmrmshopapi.model.shop;

public class ShopCalculatingPointRedemptionTypeEnum {

    public static final String TYPE_EXTERNAL = "external";

    public static final String TYPE_MMRM = "mmrm";

    public @interface ShopCalculatingPointRedemptionTypeDef {
    }
}
