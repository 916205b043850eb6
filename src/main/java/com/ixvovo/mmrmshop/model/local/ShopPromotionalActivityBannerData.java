/*
 * Copies the fields a promotional activity banner needs out of the activity bean at construction:
 * activity id, brand id, feature image URL and type. String getters return an empty string in
 * place of null, so callers need no null checks.
 */
package com.ixvovo.mmrmshop.model.local;

import com.ixvovo.mmrmshopapi.model.promotion.PromotionalActivityInformationBean;

public class ShopPromotionalActivityBannerData {

    private int promotionalActivityId;

    private int brandId;

    private String imageUrl;

    private String promotionalActivityType;

    public ShopPromotionalActivityBannerData(PromotionalActivityInformationBean promotionalActivityInformationBean) {
        this.promotionalActivityId = promotionalActivityInformationBean.getPromotional_activity_id();
        this.brandId = promotionalActivityInformationBean.getBrand_id();
        // The bean's feature image is dereferenced directly, so it has to be present when this
        // constructor runs; only a null URL inside it is tolerated, through getImageUrl.
        this.imageUrl = promotionalActivityInformationBean.getFeature_image().getUrl();
        this.promotionalActivityType = promotionalActivityInformationBean.getType();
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
}
