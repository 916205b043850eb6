/*
 * A menu as returned by the menu call, holding its id and its list of merchandise categories. A
 * missing category list reads back as a new empty list.
 */
package com.ixvovo.mmrmshopapi.model.shop;

import java.util.ArrayList;
import java.util.List;

public class ShopMenuBean {

    private List<ShopMenuMerchandiseCategoryBean> category;
    private int id;

    public List<ShopMenuMerchandiseCategoryBean> getCategory() {
        if (category == null) {
            return new ArrayList<>();
        } else {
            return category;
        }
    }

    public int getId() {
        return id;
    }

    public void setCategory(List<ShopMenuMerchandiseCategoryBean> category) {
        this.category = category;
    }

    public void setId(int id) {
        this.id = id;
    }
}
