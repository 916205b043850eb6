/*
 * Keeps two shared lists of shop data, store packs by date and delivery distances, in one
 * process-wide object. Callers fill them through the setters and read them through the getters.
 */
package com.ixvovo.mmrmshop.helper;

import com.ixvovo.mmrmshop.model.local.ShopDeliveryDistanceData;
import com.ixvovo.mmrmshopapi.model.shop.ShopDateStorePackBean;

import java.util.ArrayList;
import java.util.List;

/***
 * 暫時存放的資料，可透過 clear() 清空
 */
public class ShopServiceDataTempHelper {

    private static volatile ShopServiceDataTempHelper instance;
    /**
     * The list objects are never replaced. Setters and clear change their contents in place, so a
     * reference taken from a getter sees every later change.
     */
    private List<ShopDeliveryDistanceData> mTempShopDeliveryDistanceDataList = new ArrayList<>();
    private List<ShopDateStorePackBean> mTempShopDateStorePackBeanList = new ArrayList<>();

    public static ShopServiceDataTempHelper getInstance() {
        if (instance == null) {
            synchronized (ShopServiceDataTempHelper.class) {
                if (instance == null) {
                    instance = new ShopServiceDataTempHelper();
                }
            }
        }
        return instance;
    }

    public void clear() {
        mTempShopDateStorePackBeanList.clear();
        mTempShopDeliveryDistanceDataList.clear();
    }

    public List<ShopDateStorePackBean> getTempShopDateStorePackBeanList() {
        // Returns the live list, not a copy, so edits by the caller change the held data.
        return mTempShopDateStorePackBeanList;
    }

    public List<ShopDeliveryDistanceData> getTempShopDeliveryDistanceDataList() {
        return mTempShopDeliveryDistanceDataList;
    }

    public void setTempShopDateStorePackBeanList(List<ShopDateStorePackBean> tempShopDateStorePackBeanList) {
        // Clears before copying. Passing the list returned by the getter therefore leaves it
        // empty, and a null argument throws from addAll after the old data is already gone.
        mTempShopDateStorePackBeanList.clear();
        mTempShopDateStorePackBeanList.addAll(tempShopDateStorePackBeanList);
    }

    public void setTempShopDeliveryDistanceDataList(List<ShopDeliveryDistanceData> tempShopDeliveryDistanceDataList) {
        mTempShopDeliveryDistanceDataList.clear();
        mTempShopDeliveryDistanceDataList.addAll(tempShopDeliveryDistanceDataList);
    }
}
