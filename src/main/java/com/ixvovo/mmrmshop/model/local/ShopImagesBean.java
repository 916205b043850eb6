/*
 * Groups image settings for three shop screens: merchandise detail, merchandise list and
 * promotional activity. Each getter substitutes a new empty bean when its field is null. That bean
 * is not stored, so changes made to it are lost, and only a setter keeps a value.
 */
package com.ixvovo.mmrmshop.model.local;

public class ShopImagesBean {

    private ShopMerchandiseDetailImagesBean shop_merchandise_detail;
    private ShopMerchandiseListImagesBean shop_merchandise_list;
    private ShopPromotionalActivityImagesBean shop_promotional_activity;

    public ShopMerchandiseDetailImagesBean getShop_merchandise_detail() {
        return shop_merchandise_detail == null ? new ShopMerchandiseDetailImagesBean() : shop_merchandise_detail;
    }

    public ShopMerchandiseListImagesBean getShop_merchandise_list() {
        return shop_merchandise_list == null ? new ShopMerchandiseListImagesBean() : shop_merchandise_list;
    }

    public ShopPromotionalActivityImagesBean getShop_promotional_activity() {
        return shop_promotional_activity == null ? new ShopPromotionalActivityImagesBean() : shop_promotional_activity;
    }

    public void setShop_merchandise_detail(ShopMerchandiseDetailImagesBean shop_merchandise_detail) {
        this.shop_merchandise_detail = shop_merchandise_detail;
    }

    public void setShop_merchandise_list(ShopMerchandiseListImagesBean shop_merchandise_list) {
        this.shop_merchandise_list = shop_merchandise_list;
    }

    public void setShop_promotional_activity(ShopPromotionalActivityImagesBean shop_promotional_activity) {
        this.shop_promotional_activity = shop_promotional_activity;
    }
}
