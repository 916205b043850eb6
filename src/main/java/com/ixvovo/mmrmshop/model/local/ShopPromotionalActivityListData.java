/*
 * Models one row of a sectioned promotional activity list: either a data row filled from an
 * activity bean or a header row carrying only a title. The view type tells the two apart, so an
 * adapter can pick a layout per row. String getters return an empty string in place of null.
 */
package com.ixvovo.mmrmshop.model.local;

import com.ixvovo.mmrmshopapi.model.promotion.PromotionalActivityInformationBean;

public class ShopPromotionalActivityListData {

    public static final int VIEW_TYPE_SECTION_DATA = 1;

    public static final int VIEW_TYPE_SECTION_HEADER = 2;

    private int promotionalActivityId;

    private int brandId;

    private String imageUrl;

    private String promotionalActivityType;

    private String title;

    /**
     * Starts as a data row; only the title constructor switches it to a header.
     */
    private int viewType = VIEW_TYPE_SECTION_DATA;

    public ShopPromotionalActivityListData(PromotionalActivityInformationBean promotionalActivityInformationBean) {
        this.promotionalActivityId = promotionalActivityInformationBean.getPromotional_activity_id();
        this.brandId = promotionalActivityInformationBean.getBrand_id();
        // The feature image is dereferenced directly and must be present.
        this.imageUrl = promotionalActivityInformationBean.getFeature_image().getUrl();
        this.promotionalActivityType = promotionalActivityInformationBean.getType();
    }

    /**
     * Header rows leave both ids at 0 and the image URL and type null, so their getters give 0 and
     * empty strings.
     */
    public ShopPromotionalActivityListData(String title) {
        this.viewType = VIEW_TYPE_SECTION_HEADER;
        this.title = title;
    }

    public int getBrandId() {
        return brandId;
    }

    public String getImageUrl() {
        return imageUrl == null ? "" : imageUrl;
    }

    public int getPromotionalActivityId() {
        return promotionalActivityId;
    }

    public String getPromotionalActivityType() {
        return promotionalActivityType == null ? "" : promotionalActivityType;
    }

    /**
     * Data rows never set a title, so this returns an empty string for them.
     */
    public String getTitle() {
        return title == null ? "" : title;
    }

    public int getViewType() {
        return viewType;
    }

    public void setBrandId(int brandId) {
        this.brandId = brandId;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setPromotionalActivityId(int promotionalActivityId) {
        this.promotionalActivityId = promotionalActivityId;
    }

    public void setPromotionalActivityType(String promotionalActivityType) {
        this.promotionalActivityType = promotionalActivityType;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }
}
