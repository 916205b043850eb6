/*
 * One menu category, with an id, a title, the ids of the merchandise in it and an optional parent
 * category id.
 */
package com.ixvovo.mmrmshopapi.model.shop;

import java.util.ArrayList;
import java.util.List;

public class ShopMenuMerchandiseCategoryBean {

    private int id;
    private List<Integer> merchandise_ids;
    private Integer parent_category_id;
    private String title;

    public int getId() {
        return id;
    }

    public List<Integer> getMerchandise_ids() {
        if (merchandise_ids == null) {
            return new ArrayList<>();
        } else {
            return merchandise_ids;
        }
    }

    /**
     * Unlike the other getters, this one can return null, because no fallback is applied. Unboxing
     * the result into an int when no parent is set throws NullPointerException.
     */
    public Integer getParent_category_id() {
        return parent_category_id;
    }

    public String getTitle() {
        if (title == null) {
            return "";
        } else {
            return title;
        }
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMerchandise_ids(List<Integer> merchandise_ids) {
        this.merchandise_ids = merchandise_ids;
    }

    public void setParent_category_id(Integer parent_category_id) {
        this.parent_category_id = parent_category_id;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
