/*
 * Describes a promotional activity picked for an order as an integer identity plus a type string,
 * and getType returns an empty string when no type was set.
 */
package com.ixvovo.mmrmshopapi.model.promotion;

public class ShopOrderPromotionalActivityBean {

    // 優惠活動 ID
    private int identity;

    // 優惠活動類型
    private String type;

    public int getIdentity() {
        return identity;
    }

    public String getType() {
        return type == null ? "" : type;
    }

    public void setIdentity(int identity) {
        this.identity = identity;
    }

    /**
     * The annotation marks which type strings are expected here, but the field itself still
     * accepts any String.
     */
    public void setType(@OrderPromotionalActivityTypeEnum.ShopCreateOrderPromotionalActivityTypeEnumDef String type) {
        this.type = type;
    }

}
