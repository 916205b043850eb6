/*
 * Data holder for a single selectable item inside a combination block. It holds an add-on price
 * kept as a string, stock and default flags, an image and a spec list. Getters map null strings to
 * empty strings and null objects to fresh empty instances.
 */
package com.ixvovo.mmrmshopapi.model.shop;

import android.text.TextUtils;

import com.ixvovo.mmrmnetwork.model.FeatureImage;

import java.util.ArrayList;
import java.util.List;

public class ShopItemBean {

    /**
     * The price is held as text, and getIntAddPrice gives its numeric view.
     */
    private String add_price;
    private String code;
    private String description;
    private FeatureImage feature_image;
    private int id;
    private boolean is_default;
    private boolean out_of_stock;
    private List<ShopSpecBean> spec;
    private String title;

    public String getAdd_price() {
        if (add_price == null) {
            return "";
        } else {
            return add_price;
        }
    }

    public String getCode() {
        if (code == null) {
            return "";
        } else {
            return code;
        }
    }

    public String getDescription() {
        if (description == null) {
            return "";
        } else {
            return description;
        }
    }

    public FeatureImage getFeature_image() {
        if (feature_image == null) {
            // When no image is set, a new FeatureImage is built on every call, so two calls never
            // return the same instance.
            return new FeatureImage();
        } else {
            return feature_image;
        }
    }

    public int getId() {
        return id;
    }

    /**
     * Parses the add-on price as a whole number. For example, "30" gives 30, and a null or empty
     * price gives 0. Text such as "12.5" makes Integer.parseInt throw NumberFormatException.
     */
    public int getIntAddPrice() {
        if (!TextUtils.isEmpty(getAdd_price())) {
            return Integer.parseInt(getAdd_price());
        } else {
            return 0;
        }
    }

    public List<ShopSpecBean> getSpec() {
        if (spec == null) {
            return new ArrayList<>();
        } else {
            return spec;
        }
    }

    public String getTitle() {
        if (title == null) {
            return "";
        } else {
            return title;
        }
    }

    public boolean isIs_default() {
        return is_default;
    }

    public boolean isOut_of_stock() {
        return out_of_stock;
    }

    public void setAdd_price(String add_price) {
        this.add_price = add_price;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setFeature_image(FeatureImage feature_image) {
        this.feature_image = feature_image;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIs_default(boolean is_default) {
        this.is_default = is_default;
    }

    public void setOut_of_stock(boolean out_of_stock) {
        this.out_of_stock = out_of_stock;
    }

    public void setSpec(List<ShopSpecBean> spec) {
        this.spec = spec;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
