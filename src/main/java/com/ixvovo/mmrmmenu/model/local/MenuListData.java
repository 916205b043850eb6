/*
 * Row model for the menu list. It is built either from a MenuItemInformationBean as a regular item
 * (view type 0), copying the bean's title, id, summary, price and image, or from a bare title as a
 * header (view type 10).
 */
package com.ixvovo.mmrmmenu.model.local;

import com.ixvovo.mmrmmenu.model.backend.MenuItemInformationBean;
import com.ixvovo.mmrmnetwork.model.FeatureImage;

/**
 * One row of the menu list: a menu item, or a category title header (view type 10).
 */
public class MenuListData {

    private final String title;
    private int menuItemId;
    private String summary;
    private String price;
    private FeatureImage featureImage;
    private final int viewType;

    /**
     * Values are read from the bean once here; the row does not follow the bean afterwards.
     */
    public MenuListData(MenuItemInformationBean bean) {
        this.title = bean.getTitle();
        this.menuItemId = bean.getMenu_item_id();
        this.summary = bean.getSummary();
        this.price = bean.getPrice();
        this.featureImage = bean.getFeature_image();
        this.viewType = 0;
    }

    /**
     * Header rows have a null summary and price and a menuItemId of 0, so callers check
     * getViewType before reading them.
     */
    public MenuListData(String title) {
        this.title = title;
        this.viewType = 10;
    }

    public String getTitle() {
        return title;
    }

    public int getMenuItemId() {
        return menuItemId;
    }

    public String getSummary() {
        return summary;
    }

    public String getPrice() {
        return price;
    }

    public FeatureImage getFeatureImage() {
        return featureImage == null ? new FeatureImage() : featureImage;
    }

    public int getViewType() {
        return viewType;
    }
}
