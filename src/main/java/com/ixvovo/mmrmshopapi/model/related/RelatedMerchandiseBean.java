/*
 * Pairs one merchandise ID with the IDs of merchandise related to it, and is the item type of the
 * related-merchandise search reply.
 */
package com.ixvovo.mmrmshopapi.model.related;

import java.util.ArrayList;
import java.util.List;

public class RelatedMerchandiseBean {

    // 商品 ID
    private int merchandise_id;

    // 相關商品
    private List<Integer> related_merchandise_ids;

    public int getMerchandise_id() {
        return merchandise_id;
    }

    public List<Integer> getRelated_merchandise_ids() {
        // A null list yields a new empty ArrayList on every call, so adding to that result leaves
        // the bean unchanged. A non-null list is returned as the same object.
        return related_merchandise_ids == null ? new ArrayList<>() : related_merchandise_ids;
    }

    public void setMerchandise_id(int merchandise_id) {
        this.merchandise_id = merchandise_id;
    }

    public void setRelated_merchandise_ids(List<Integer> related_merchandise_ids) {
        this.related_merchandise_ids = related_merchandise_ids;
    }

}
