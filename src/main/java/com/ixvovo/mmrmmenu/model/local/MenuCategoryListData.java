/*
 * Row model for a category list adapter. The constructor chosen sets the view type: 0 for a
 * category row carrying category and menu item ids, 10 for a header carrying only a title.
 */
package com.ixvovo.mmrmmenu.model.local;

import com.ixvovo.mmrmnetwork.model.FeatureImage;

/**
 * One row of the menu category list: a category (with the menu item whose image it shows), or a
 * title-only section header (view type 10).
 */
public class MenuCategoryListData {

    private final String title;
    private int categoryId;
    private int menuItemId;
    private FeatureImage featureImage;
    private final int viewType;

    public MenuCategoryListData(String title, int categoryId, int menuItemId) {
        this.title = title;
        this.categoryId = categoryId;
        this.menuItemId = menuItemId;
        this.viewType = 0;
    }

    /**
     * Header rows leave categoryId and menuItemId at 0 and featureImage null.
     */
    public MenuCategoryListData(String title) {
        this.title = title;
        this.viewType = 10;
    }

    public String getTitle() {
        return title;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public int getMenuItemId() {
        return menuItemId;
    }

    public FeatureImage getFeatureImage() {
        // Never returns null; an unset image yields a new empty FeatureImage on each call rather
        // than a shared one.
        return featureImage == null ? new FeatureImage() : featureImage;
    }

    public void setFeatureImage(FeatureImage featureImage) {
        this.featureImage = featureImage;
    }

    public int getViewType() {
        return viewType;
    }
}
