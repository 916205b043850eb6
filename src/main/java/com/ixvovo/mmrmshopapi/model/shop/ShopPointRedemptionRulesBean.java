/*
 * Holds one point redemption rule as plain fields with getters and setters: how many points buy
 * how large a discount, plus the rule and point ids and the point code and type. String getters
 * return an empty string instead of null, and int fields read as zero until set.
 */
package com.ixvovo.mmrmshopapi.model.shop;

public class ShopPointRedemptionRulesBean {

    private int discount_amount;
    private int point_amount;
    private String point_code;
    private int point_id;
    private int point_redemption_rule_id;
    private String point_type;

    public int getDiscount_amount() {
        return discount_amount;
    }

    public int getPoint_amount() {
        return point_amount;
    }

    public String getPoint_code() {
        return point_code == null ? "" : point_code;
    }

    public int getPoint_id() {
        return point_id;
    }

    public int getPoint_redemption_rule_id() {
        return point_redemption_rule_id;
    }

    public String getPoint_type() {
        return point_type == null ? "" : point_type;
    }

    public void setDiscount_amount(int discount_amount) {
        this.discount_amount = discount_amount;
    }

    public void setPoint_amount(int point_amount) {
        this.point_amount = point_amount;
    }

    public void setPoint_code(String point_code) {
        this.point_code = point_code;
    }

    public void setPoint_id(int point_id) {
        this.point_id = point_id;
    }

    public void setPoint_redemption_rule_id(int point_redemption_rule_id) {
        this.point_redemption_rule_id = point_redemption_rule_id;
    }

    /**
     * The annotation only marks the expected values, the constants in
     * ShopPointRedemptionRulesTypeEnum; nothing here checks them, so any string is stored.
     */
    public void setPoint_type(@ShopPointRedemptionRulesTypeEnum.ShopPointRedemptionRulesTypeDef String point_type) {
        this.point_type = point_type;
    }
}
