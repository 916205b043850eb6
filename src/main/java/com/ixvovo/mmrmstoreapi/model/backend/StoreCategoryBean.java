/*
 * Holds one store category from the backend response: code, id, parent category id, title and the
 * ids of its stores, with getters that turn nulls into empty values.
 */
package com.ixvovo.mmrmstoreapi.model.backend;

import java.util.ArrayList;
import java.util.List;

/**
 * 商店分類的StoreCategoryBean(http response bean)
 *
 */
public class StoreCategoryBean {

    private String code;
    private int id;
    private int parent_category_id;
    private List<Integer> store_ids;
    private String title;

    public String getCode() {
        // Null becomes an empty string so callers need no null check; title follows the same rule.
        return code == null ? "" : code;
    }

    public int getId() {
        return id;
    }

    public int getParent_category_id() {
        return parent_category_id;
    }

    public List<Integer> getStore_ids() {
        // A null list yields a new empty list that is not stored, so adding to it leaves the bean
        // unchanged.
        return store_ids == null ? new ArrayList<>() : store_ids;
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

    public void setParent_category_id(int parent_category_id) {
        this.parent_category_id = parent_category_id;
    }

    public void setStore_ids(List<Integer> store_ids) {
        this.store_ids = store_ids;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
