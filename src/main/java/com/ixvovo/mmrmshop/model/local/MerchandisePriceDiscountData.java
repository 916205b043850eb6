/*
 * Holds the preformatted strings for one row of a price breakdown: original unit price, promotion
 * title, selling unit price with quantity, and row total, plus a promotion type code.
 */
package com.ixvovo.mmrmshop.model.local;

public class MerchandisePriceDiscountData {

    /**
     * Values for promotionType. The field stays 0, which matches neither, when setPromotionType is
     * never called, as on rows built without a promotional activity.
     */
    public static final int PROMOTION_TYPE_SCHEDULE = 1;
    public static final int PROMOTION_TYPE_COUPON = 2;

    private int promotionType;
    private String originalUnitPrice;
    private String promotionTitle;
    private String sellingUnitPriceAndAmount;
    private String total;

    /**
     * Each string getter returns "" for an unset field, so a row can leave any of these empty.
     */
    public String getOriginalUnitPrice() {
        return originalUnitPrice == null ? "" : originalUnitPrice;
    }

    public String getPromotionTitle() {
        return promotionTitle == null ? "" : promotionTitle;
    }

    public int getPromotionType() {
        return promotionType;
    }

    public String getSellingUnitPriceAndAmount() {
        return sellingUnitPriceAndAmount == null ? "" : sellingUnitPriceAndAmount;
    }

    public String getTotal() {
        return total == null ? "" : total;
    }

    public void setOriginalUnitPrice(String originalUnitPrice) {
        this.originalUnitPrice = originalUnitPrice;
    }

    public void setPromotionTitle(String promotionTitle) {
        this.promotionTitle = promotionTitle;
    }

    public void setPromotionType(@PromotionTypeEnumDef int promotionType) {
        this.promotionType = promotionType;
    }

    public void setSellingUnitPriceAndAmount(String sellingUnitPriceAndAmount) {
        this.sellingUnitPriceAndAmount = sellingUnitPriceAndAmount;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public @interface PromotionTypeEnumDef {
    }

}
