/*
 * Wraps one spec option bean, copying id, title, code, extra price text and the default and
 * out-of-stock flags, and adds a selected flag that belongs to this object only. String getters
 * return an empty string for null.
 */
package com.ixvovo.mmrmshop.model.local;

import android.text.TextUtils;

import com.ixvovo.mmrmshopapi.model.shop.ShopSpecOptionBean;

public class ShopSpecOptionData {
    private int id;
    private String title;
    private String code;
    private String add_price;
    private boolean is_default;
    private boolean out_of_stock;
    /**
     * Selection state of this option, kept apart from the bean's default flag.
     */
    private boolean isSelected;

    public ShopSpecOptionData(ShopSpecOptionBean shopSpecOptionBean) {
        id = shopSpecOptionBean.getId();
        title = shopSpecOptionBean.getTitle();
        code = shopSpecOptionBean.getCode();
        add_price = shopSpecOptionBean.getAdd_price();
        is_default = shopSpecOptionBean.isIs_default();
        out_of_stock = shopSpecOptionBean.isOut_of_stock();
        // A default option starts selected; afterwards setSelected changes the flag without
        // touching is_default.
        isSelected = shopSpecOptionBean.isIs_default();
    }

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
     * Parses the extra price text as a whole number: null or empty gives 0, "15" gives 15, and
     * text that is not an integer, such as "1.5", makes Integer.parseInt throw
     * NumberFormatException.
     */
    public int getIntAddPrice() {
        return !TextUtils.isEmpty(getAdd_price()) ? Integer.parseInt(getAdd_price()) : 0;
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

    public boolean isSelected() {
        return isSelected;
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

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
