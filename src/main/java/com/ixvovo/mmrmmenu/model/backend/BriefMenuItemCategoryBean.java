/*
 * Category record holding an id, a title, the parent category id in previous_id, and the ids of
 * menu items in the category. Getters return "" for a null title and a fresh empty list for null
 * ids; that list is not stored, so adding to it leaves the bean unchanged.
 */
package com.ixvovo.mmrmmenu.model.backend;

import java.util.ArrayList;
import java.util.List;

public class BriefMenuItemCategoryBean {
    private int category_id;
    private String title;
    private int previous_id;
    private List<Integer> menu_item_ids;

    public int getCategory_id() {
        return category_id;
    }

    public List<Integer> getMenu_item_ids() {
        return menu_item_ids == null ? new ArrayList<>() : menu_item_ids;
    }

    public int getPrevious_id() {
        return previous_id;
    }

    public String getTitle() {
        return title == null ? "" : title;
    }

    public void setCategory_id(int category_id) {
        this.category_id = category_id;
    }

    public void setMenu_item_ids(List<Integer> menu_item_ids) {
        this.menu_item_ids = menu_item_ids;
    }

    public void setPrevious_id(int previous_id) {
        this.previous_id = previous_id;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
