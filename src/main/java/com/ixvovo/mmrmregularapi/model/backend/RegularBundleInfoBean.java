/*
 * Holds a bundle's name and the products it contains. Both getters turn a null field into an empty
 * value, so callers can read either one without a null check.
 */
package com.ixvovo.mmrmregularapi.model.backend;

import java.util.ArrayList;
import java.util.List;

public class RegularBundleInfoBean {

    /**
     * 組合商品名稱
     */
    private String bundle_name;
    /**
     * 組合商品包含的商品
     */
    private List<RegularBundleInfoProductBean> products;

    public String getBundle_name() {
        return bundle_name == null ? "" : bundle_name;
    }

    /**
     * A null field returns a new ArrayList on every call. Items added to that list are not stored
     * in the bean, so pass a list to setProducts to keep it.
     */
    public List<RegularBundleInfoProductBean> getProducts() {
        return products == null ? new ArrayList<>() : products;
    }

    public void setBundle_name(String bundle_name) {
        this.bundle_name = bundle_name;
    }

    public void setProducts(List<RegularBundleInfoProductBean> products) {
        this.products = products;
    }
}
