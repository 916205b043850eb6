package com.ixvovo.beyondplaza.helper;

import com.ixvovo.mmrmshop.helper.BaseShopLocalConfig;

import java.util.ArrayList;
import java.util.List;

public class CustomShopLocalConfigHandler extends BaseShopLocalConfig {


    /**
     * 單位:分鐘
     */
    @Override
    public Integer setShopOrderExpiredTime() {
        // Null leaves the expiry to the base shop module.
        return null;
    }

    /**
     * 單位:分鐘
     */
    @Override
    public Integer setShopOrderOutOfStockCancelTime() {
        return null;
    }

    /**
     * 客戶進行訂單評價功能
     * rating - 評分
     * comment - 評論
     */
    @Override
    public List<String> setOrderRatingFeatures() {
        // Order matters if the UI shows features in list order.
        ArrayList<String> features = new ArrayList<String>();
        features.add("rating");
        features.add("comment");

        return features;
    }

    /**
     * 電子商城 App 端是否開啟訂單按下取消按鈕功能 (開啟:true 關閉:false)
     */
    @Override
    public boolean setShopOrderCustomerCancelEnabled() {
        return true;
    }

    /**
     * 電子商城 出貨 / 自取選取器 - 間隔（分鐘）
     */
    @Override
    public int setShopSettingTimeInterval() {
        // Picker slots every 15 minutes, e.g. 10:00, 10:15, 10:30.
        return 15;
    }

    @Override
    public boolean setShopSettingDeliveryStoreHidden() {
        return false;
    }

    /**
     * 電子商城商家清單頁，App端預設呈現模式
     * 可用值：
     * card 卡片模式
     * list 列表模式
     */
    @Override
    public String setShopStoreListDefaultViewModeType() {
        return "list";
    }

    /**
     * 電子商城商品清單頁，App端預設呈現模式
     * 可用值：
     * card 卡片模式
     * list 列表模式
     */
    @Override
    public String setShopMenuListDefaultViewModeType() {
        return "card";
    }

    /**
     * 電子商城商品加購清單預設呈現模式
     * 可用值：
     * card 卡片模式
     * list 列表模式
     */
    @Override
    public String setShopPromotionalMerchandiseListDefaultViewMode() {
        return "card";
    }
}
