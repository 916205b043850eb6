/*
 * Full record of one menu item: ids, text fields, a feature image, further images, a price string
 * and key-value meta entries. Every reference getter replaces null with a default: "" for strings,
 * a new empty list for lists and a new FeatureImage for feature_image. These defaults are built on
 * each call and never stored, so changing one does not change the bean.
 */
package com.ixvovo.mmrmmenu.model.backend;

import com.ixvovo.mmrmnetwork.model.FeatureImage;
import com.ixvovo.mmrmnetwork.model.KeyValueBean;

import java.util.ArrayList;
import java.util.List;

public class MenuItemInformationBean {
    private int menu_item_id;
    /**
     * Category this item belongs to; it reads 0 when unset.
     */
    private int category_id;
    private String title;
    private String content;
    private String summary;
    private FeatureImage feature_image;
    private List<FeatureImage> images;
    /**
     * Price is kept as text, so no number parsing happens here, and an absent price reads as "".
     */
    private String price;
    private List<KeyValueBean> meta;

    public int getCategory_id() {
        return category_id;
    }

    public String getContent() {
        return content == null ? "" : content;
    }

    public FeatureImage getFeature_image() {
        return feature_image == null ? new FeatureImage() : feature_image;
    }

    public List<FeatureImage> getImages() {
        return images == null ? new ArrayList<>() : images;
    }

    public int getMenu_item_id() {
        return menu_item_id;
    }

    public List<KeyValueBean> getMeta() {
        return meta == null ? new ArrayList<>() : meta;
    }

    public String getPrice() {
        return price == null ? "" : price;
    }

    public String getSummary() {
        return summary == null ? "" : summary;
    }

    public String getTitle() {
        return title == null ? "" : title;
    }

    public void setCategory_id(int category_id) {
        this.category_id = category_id;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setFeature_image(FeatureImage feature_image) {
        this.feature_image = feature_image;
    }

    public void setImages(List<FeatureImage> images) {
        this.images = images;
    }

    public void setMenu_item_id(int menu_item_id) {
        this.menu_item_id = menu_item_id;
    }

    public void setMeta(List<KeyValueBean> meta) {
        this.meta = meta;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
