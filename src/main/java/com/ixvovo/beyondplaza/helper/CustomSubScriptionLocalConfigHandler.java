/*
 * Subscription display settings for this app: program and privilege images are shown, and the
 * renewal prompt uses seven days. The privilege detail hides available stores, the activity list
 * uses the full_image style, and my-subscription codes default to linear barcodes.
 */
package com.ixvovo.beyondplaza.helper;

import com.ixvovo.mmrmsubscription.helper.BaseSubscriptionLocalConfig;

public class CustomSubScriptionLocalConfigHandler extends BaseSubscriptionLocalConfig {

    /**
     * 方案圖片是否隱藏
     */
    @Override
    public boolean setSubscriptionProgramImageHidden() {
        return false;
    }

    /**
     * 方案內容頁圖片是否隱藏
     */
    @Override
    public boolean setSubscriptionPrivilegeImageHidden() {
        return false;
    }

    /**
     * 方案續訂提示天數
     */
    @Override
    public int setMySubscriptionProgramDetailRenewDay() {
        return 7;
    }

    /**
     * 方案內容頁可用商家是否隱藏
     */
    @Override
    public boolean setSubscriptionPrivilegeDetailAvailableStoreHidden() {
        return true;
    }

    /**
     * 活動列表樣式
     * full_image = 橫幅視覺
     */
    @Override
    public String setSubscriptionActivityListStyle() {
        return "full_image";
    }

    /**
     * 我的方案條碼格式設定
     */
    @Override
    public String setMySubscriptionCodeDefaultBarcodeType() {
        return "linear";
    }

}
