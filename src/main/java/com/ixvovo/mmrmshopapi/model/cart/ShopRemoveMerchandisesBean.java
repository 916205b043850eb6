/*
 * One entry of the remove_merchandises list in a cart response, giving a merchandise id, its name
 * and the cart entry ids it covers. The getters turn a missing name into an empty string and
 * missing ids into an empty list.
 */
package com.ixvovo.mmrmshopapi.model.cart;

import java.util.ArrayList;
import java.util.List;

public class ShopRemoveMerchandisesBean {
    private int merchandise_id;
    private String name;
    private List<Integer> entry_ids;

    public int getMerchandise_id() {
        return merchandise_id;
    }

    public String getName() {
        return name == null ? "" : name;
    }

    public List<Integer> getEntry_ids() {
        return entry_ids == null ? new ArrayList<>() : entry_ids;
    }

    public void setMerchandise_id(int merchandise_id) {
        this.merchandise_id = merchandise_id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setEntry_ids(List<Integer> entry_ids) {
        this.entry_ids = entry_ids;
    }
}
