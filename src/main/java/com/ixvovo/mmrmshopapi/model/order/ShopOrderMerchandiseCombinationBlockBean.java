/*
 * Middle level of the merchandise tree: a titled block that holds a list of
 * ShopOrderMerchandiseItemBean; the getters give "" and an empty list instead of null.
 */
package com.ixvovo.mmrmshopapi.model.order;

import java.util.ArrayList;
import java.util.List;

public class ShopOrderMerchandiseCombinationBlockBean {

    private List<ShopOrderMerchandiseItemBean> item = null;
    private String title = null;

    public List<ShopOrderMerchandiseItemBean> getItem() { return (item == null) ? new ArrayList<>() : item; }
    public String getTitle() { return (title == null) ? "" : title; }

    public void setItem(List<ShopOrderMerchandiseItemBean> item) {
        this.item = item;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
