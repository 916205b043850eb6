/*
 * Groups a brand's delivery and takeaway service settings, and each getter returns a new default
 * ShopBrandServiceSettingBean when its field is null.
 */
package com.ixvovo.mmrmshopapi.model.setting;

/**
 * 品牌訂購服務設定
 */
public class ShopBrandServiceBean {

    // 外送服務
    private ShopBrandServiceSettingBean delivery;

    // 自取服務
    private ShopBrandServiceSettingBean takeaway;

    public ShopBrandServiceSettingBean getDelivery() {
        // The default has is_enabled false, so a brand with no delivery entry reads as delivery
        // off. The new object is not stored, so changes made to it are lost.
        return delivery == null ? new ShopBrandServiceSettingBean() : delivery;
    }

    public ShopBrandServiceSettingBean getTakeaway() {
        return takeaway == null ? new ShopBrandServiceSettingBean() : takeaway;
    }

    public void setDelivery(ShopBrandServiceSettingBean delivery) {
        this.delivery = delivery;
    }

    public void setTakeaway(ShopBrandServiceSettingBean takeaway) {
        this.takeaway = takeaway;
    }

}
