/*
 * Holds one point redemption on a shop order: a point id and type, a redemption rule id, a point
 * count and a discount, plus a refunded point count and a refunded discount. Only getPoint_type
 * substitutes a value for null, returning "" so callers can compare it without a null check. The
 * Integer ids stay nullable and pass null through, while the int amounts read 0 when never set.
 */
package com.ixvovo.mmrmshopapi.model.order;

import com.ixvovo.mmrmshopapi.model.shop.ShopPointRedemptionRulesTypeEnum;

public class ShopOrderPointRedemptionBean {
    /**
     * The int amounts default to 0, so a field that was never set cannot be told apart from a real
     * zero.
     */
    private int point_refund_amount;
    private int refund_discount_amount;
    /**
     * Integer rather than int, so an unset id reads as null, not 0, and callers must unbox with
     * care.
     */
    private Integer point_id;
    private String point_type;
    private Integer point_redemption_rule_id;
    private int point_amount;
    private int discount_amount;

    public int getPoint_refund_amount() {
        return point_refund_amount;
    }

    public void setPoint_refund_amount(int point_refund_amount) {
        this.point_refund_amount = point_refund_amount;
    }

    public Integer getPoint_id() {
        return point_id;
    }

    public void setPoint_id(Integer point_id) {
        this.point_id = point_id;
    }

    public String getPoint_type() {
        return point_type == null ? "" : point_type;
    }

    /**
     * The annotation ties the value to ShopPointRedemptionRulesTypeEnum, but the setter stores
     * whatever string it gets, null included.
     */
    public void setPoint_type(@ShopPointRedemptionRulesTypeEnum.ShopPointRedemptionRulesTypeDef String point_type) {
        this.point_type = point_type;
    }

    public Integer getPoint_redemption_rule_id() {
        return point_redemption_rule_id;
    }

    public void setPoint_redemption_rule_id(Integer point_redemption_rule_id) {
        this.point_redemption_rule_id = point_redemption_rule_id;
    }

    public int getDiscount_amount() {
        return discount_amount;
    }

    public void setDiscount_amount(int discount_amount) {
        this.discount_amount = discount_amount;
    }

    public int getRefund_discount_amount() {
        return refund_discount_amount;
    }

    public void setRefund_discount_amount(int refund_discount_amount) {
        this.refund_discount_amount = refund_discount_amount;
    }

    public int getPoint_amount() {
        return point_amount;
    }

    public void setPoint_amount(int point_amount) {
        this.point_amount = point_amount;
    }
}
