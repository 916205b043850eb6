/*
 * Groups the stores available on one date, as carried in the store settings response. A null date
 * reads back as an empty string, and a null store list reads back as a new empty list.
 */
package com.ixvovo.mmrmshopapi.model.shop;

import java.util.ArrayList;
import java.util.List;

public class ShopDateStorePackBean {

    private String date;
    private List<ShopStoreInformationBean> store;

    public String getDate() {
        if (date == null) {
            return "";
        } else {
            return date;
        }
    }

    public List<ShopStoreInformationBean> getStore() {
        if (store == null) {
            return new ArrayList<>();
        } else {
            return store;
        }
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setStore(List<ShopStoreInformationBean> store) {
        this.store = store;
    }
}
