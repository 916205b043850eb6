/*
 * Holds one merchandise item flagged for low stock: its id, name, inventory count and a list of
 * entry ids. A null name reads as "" and a null entry_ids reads as a new empty list that is not
 * stored back, so use setEntry_ids to keep ids.
 */
package com.ixvovo.mmrmshopapi.model.order;

import java.util.ArrayList;
import java.util.List;

public class UnderstockMerchandiseBean {
    private int merchandise_id;
    private String name;
    /**
     * A plain int that reads 0 when unset, so a zero inventory and a missing value look the same.
     */
    private int merchandise_inventory;
    private List<Integer> entry_ids;

    public int getMerchandise_id() {
        return merchandise_id;
    }

    public void setMerchandise_id(int merchandise_id) {
        this.merchandise_id = merchandise_id;
    }

    public String getName() {
        return name == null ? "" : name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getMerchandise_inventory() {
        return merchandise_inventory;
    }

    public void setMerchandise_inventory(int merchandise_inventory) {
        this.merchandise_inventory = merchandise_inventory;
    }

    public List<Integer> getEntry_ids() {
        return entry_ids == null ? new ArrayList<Integer>() : entry_ids;
    }

    public void setEntry_ids(List<Integer> entry_ids) {
        this.entry_ids = entry_ids;
    }
}
