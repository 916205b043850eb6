/*
 * Carries a merchandise promotion's discounted price and its title as strings, and each getter
 * turns a null field into an empty string.
 */
package com.ixvovo.mmrmshopapi.model.promotion;

import app.format.FormatUtils;

public class MerchandisePromotionalActivityAppliedBean {

    // 優惠活動已折扣金額
    private String price;

    // 優惠活動名稱
    private String title;


    // Getter Method
    public String getPrice() {
        return price == null ? "" : price;
    }

    /**
     * Parses the null-safe price text through FormatUtils, so a price that was never set reaches
     * the parser as an empty string, not null.
     */
    public int getPriceNumeric() {
        return FormatUtils.parseNumber(getPrice());
    }

    public String getTitle() {
        return title == null ? "" : title;
    }

    // Setter Method
    public void setPrice(String price) {
        this.price = price;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
