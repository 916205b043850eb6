/*
 * Describes the merchandise in an order entry: a title, a type string and a list of combination
 * blocks. Nesting runs from merchandise to ShopOrderMerchandiseCombinationBlockBean, then
 * ShopOrderMerchandiseItemBean, then ShopOrderMerchandiseSpecBean with its option strings. At
 * every level the getters return "" or an empty list for null fields.
 */
package com.ixvovo.mmrmshopapi.model.order;

import java.util.ArrayList;
import java.util.List;

public class ShopOrderMerchandiseBean {

    private List<ShopOrderMerchandiseCombinationBlockBean> item_combination = null;
    private String title = null;
    private String type = null;

    public List<ShopOrderMerchandiseCombinationBlockBean> getItem_combination() { return (item_combination == null) ? new ArrayList<>() : item_combination; }
    public String getTitle() { return (title == null) ? "" : title; }
    public String getType() { return (type == null) ? "" : type; }

    public void setItem_combination(List<ShopOrderMerchandiseCombinationBlockBean> itemCombination) {
        this.item_combination = itemCombination;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

}
