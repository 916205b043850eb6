/*
 * Holds one promotional activity an order may use, tied to a brand by its brand ID. Setters fill
 * the three fields and getters read them back, with the title getter turning a null title into an
 * empty string.
 */
package com.ixvovo.mmrmshopapi.model.promotion;

/**
 * 訂單可用的優惠活動
 */
public class ShopOrderAvailablePromotionalActivityBean {

    // 品牌 ID
    private int brand_id;

    // 可用活動 ID
    private int promotional_activity_id;

    // 品牌可用的優惠活動名稱
    private String title;

    public int getBrand_id() {
        return brand_id;
    }

    public int getPromotional_activity_id() {
        return promotional_activity_id;
    }

    /**
     * Returns "" instead of null, so callers can show or compare the title without a null check.
     */
    public String getTitle() {
        return title == null ? "" : title;
    }

    public void setBrand_id(int brand_id) {
        this.brand_id = brand_id;
    }

    public void setPromotional_activity_id(int promotional_activity_id) {
        this.promotional_activity_id = promotional_activity_id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
