/*
 * One item inside a combination block: a title and its list of ShopOrderMerchandiseSpecBean
 * entries, with getters that return "" and an empty list for null fields.
 */
package com.ixvovo.mmrmshopapi.model.order;

import java.util.ArrayList;
import java.util.List;

public class ShopOrderMerchandiseItemBean {

    private List<ShopOrderMerchandiseSpecBean> spec = null;
    private String title = null;

    public List<ShopOrderMerchandiseSpecBean> getSpec() { return (spec == null) ? new ArrayList<>() : spec; }
    public String getTitle() { return (title == null) ? "" : title; }

    public void setSpec(List<ShopOrderMerchandiseSpecBean> spec) {
        this.spec = spec;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
