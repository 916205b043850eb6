/*
 * Describes one option inside a specification group: code, title, id, default and out-of-stock
 * flags, and an extra price kept as text. getIntAddPrice turns that text into an int, treating
 * null or empty as zero.
 */
package com.ixvovo.mmrmshopapi.model.shop;

import android.text.TextUtils;

public class ShopSpecOptionBean {

    private String add_price;
    private String code;
    private int id;
    private boolean is_default;
    private boolean out_of_stock;
    private String title;

    public String getAdd_price() {
        return add_price == null ? "" : add_price;
    }

    public String getCode() {
        return code == null ? "" : code;
    }

    public int getId() {
        return id;
    }

    /**
     * Integer.parseInt throws NumberFormatException for text that is not a plain whole number,
     * such as "5.5" or " 5"; "12" gives 12 and "" gives 0.
     */
    public int getIntAddPrice() {
        int result = 0;
        if (!TextUtils.isEmpty(getAdd_price()))
            result = Integer.parseInt(getAdd_price());
        return result;
    }

    public String getTitle() {
        return title == null ? "" : title;
    }

    public boolean isIs_default() {
        return is_default;
    }

    public boolean isOut_of_stock() {
        return out_of_stock;
    }

    public void setAdd_price(String add_price) {
        this.add_price = add_price;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIs_default(boolean is_default) {
        this.is_default = is_default;
    }

    public void setOut_of_stock(boolean out_of_stock) {
        this.out_of_stock = out_of_stock;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
