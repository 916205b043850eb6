/*
 * Describes a promotion applied to an order or an item: a count, the discounted price as text, a
 * title, an ID string and a type string. Each String getter turns null into an empty string, and
 * getPriceNumeric converts the price text to an int through FormatUtils.
 */
package com.ixvovo.mmrmshopapi.model.promotion;

import app.format.FormatUtils;

public class PromotionalActivityAppliedBean {

    // 優惠活動折扣數量
    private int amount;

    // 優惠活動已折扣金額
    private String price;

    // 優惠活動名稱
    private String title;

    // 優惠活動 ID
    private String identity;

    // 優惠活動類型
    private String type;


    public String getIdentity() {
        return identity == null ? "" : identity;
    }

    // Getter Method
    public String getPrice() {
        return price == null ? "" : price;
    }

    public int getPriceNumeric() {
        return FormatUtils.parseNumber(getPrice());
    }

    public String getTitle() {
        return title == null ? "" : title;
    }

    /**
     * The type is free text here, and nothing in this bean checks it against the type constants in
     * this package.
     */
    public String getType() {
        return type == null ? "" : type;
    }

    // Setter Method
    public void setIdentity(String identity) {
        this.identity = identity;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }


    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }
}
