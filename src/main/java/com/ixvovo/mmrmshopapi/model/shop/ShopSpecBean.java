/*
 * Describes one specification group of an item: its code, title, selection note, option list and
 * minimum and maximum number of selections. Getters never return null, since a missing string
 * becomes an empty string and a missing option list becomes a new empty ArrayList.
 */
package com.ixvovo.mmrmshopapi.model.shop;

import java.util.ArrayList;
import java.util.List;

public class ShopSpecBean {

    private String code;
    private int id;
    private List<ShopSpecOptionBean> option;
    private int selection_max;
    private int selection_min;
    private String selection_note;
    private String title;

    public String getCode() {
        return code == null ? "" : code;
    }

    public int getId() {
        return id;
    }

    /**
     * While the field is unset, each call returns a fresh empty list, so items added to that list
     * are not kept; call setOption to store a list.
     */
    public List<ShopSpecOptionBean> getOption() {
        return option == null ? new ArrayList<ShopSpecOptionBean>() : option;
    }

    public int getSelection_max() {
        return selection_max;
    }

    public int getSelection_min() {
        return selection_min;
    }

    public String getSelection_note() {
        return selection_note == null ? "" : selection_note;
    }

    public String getTitle() {
        return title == null ? "" : title;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setOption(List<ShopSpecOptionBean> option) {
        this.option = option;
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
