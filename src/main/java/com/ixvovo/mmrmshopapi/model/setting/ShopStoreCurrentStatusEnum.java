package com.ixvovo.mmrmshopapi.model.setting;

/**
 * 分店目前狀態
 */
public class ShopStoreCurrentStatusEnum {

    // 可提供訂購服務
    public static final String STATUS_AVAILABLE = "available";

    // 無法提供訂購服務
    public static final String STATUS_UNAVAILABLE = "unavailable";

    // (休假) 無法提供訂購服務
    public static final String STATUS_HOLIDAY = "holiday";

    // (暫停供貨) 無法提供訂購服務
    public static final String STATUS_SUSPEND = "suspend";

}
