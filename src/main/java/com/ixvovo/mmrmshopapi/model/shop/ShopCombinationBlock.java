/*
 * Data holder for one selectable group of items within a merchandise combination, with a title, a
 * note, and minimum and maximum selection counts. Its list and string getters map null to an empty
 * value.
 */
package com.ixvovo.mmrmshopapi.model.shop;

import java.util.ArrayList;
import java.util.List;

public class ShopCombinationBlock {

    private int id;
    private List<ShopItemBean> item;
    private int selection_max;
    private int selection_min;
    private String selection_note;
    private String title;

    public int getId() {
        return id;
    }

    /**
     * A null list reads as a new empty list on each call. Items added to the returned list are
     * kept only if setItem was first called with a list.
     */
    public List<ShopItemBean> getItem() {
        if (item == null) {
            return new ArrayList<>();
        } else {
            return item;
        }
    }

    public int getSelection_max() {
        return selection_max;
    }

    public int getSelection_min() {
        return selection_min;
    }

    public String getSelection_note() {
        if (selection_note == null) {
            return "";
        } else {
            return selection_note;
        }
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

    public void setItem(List<ShopItemBean> item) {
        this.item = item;
    }

    public void setSelection_max(int selection_max) {
        this.selection_max = selection_max;
    }

    public void setSelection_min(int selection_min) {
        this.selection_min = selection_min;
    }

    public void setSelection_note(String selection_note) {
        this.selection_note = selection_note;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
