/*
 * Holds one store's display data, built from a StoreInformationBean or filled by setters. It
 * carries brand fields, an image-type choice, map pin images and a distance in meters that is set
 * separately. The static getDistanceNumber computes that distance from the device location.
 * getDistanceText turns the stored distance into a localized meter or kilometer string, using
 * format resources looked up through AppConfig. Most getters replace null strings with an empty
 * string and null objects with new instances, and those defaults are not stored back.
 */
package com.ixvovo.mmrmbase.model.local;

import appconfig.AppConfig;

import android.content.Context;

import com.ixvovo.mmrmnetwork.model.FeatureImage;
import com.ixvovo.mmrmnetwork.model.LocationBean;
import com.ixvovo.mmrmnetwork.model.store.StoreInformationBean;

import java.math.BigDecimal;

public class StoreListData {

    // 品牌圖片網址
    private String brandImageUrl;
    // 顯示圖片類型
    private String storeImageType;
    // 品牌名稱
    private String brandName;
    // 所屬品牌Id
    private int brandId;
    //店家名稱
    private String storeName;
    //店家地址
    private String storeAddress;
    //店家Id
    private int storeId;
    //店家電話
    private String storeTel;
    //店家圖片網址
    private String storeImageUrl;
    //店家地址位置經緯度
    private LocationBean storeLocation;
    //店家距離
    private float distance;
    //店家資訊Bean
    private StoreInformationBean storeInformationBean;
    //地圖未選取圖片
    private FeatureImage mapPinUnselect;
    //地圖已選取圖片
    private FeatureImage mapPinSelected;

    /**
     * Leaves every field at its default: null strings and image type, and 0 for the ids and the
     * distance.
     */
    public StoreListData() {
    }

    /**
     * Copies the ids, name, address, phone, feature image URL and location from the bean and keeps
     * the bean itself; a null brand id becomes -1. Brand name, brand image, image type, distance
     * and map pins stay unset, so set storeImageType before calling getDisplayImageUrl.
     */
    public StoreListData(StoreInformationBean storeInformationBean) {
        this.brandId = storeInformationBean.getBrand_id() != null ? storeInformationBean.getBrand_id() : -1;
        this.storeId = storeInformationBean.getStore_id();
        this.storeName = storeInformationBean.getTitle();
        this.storeAddress = storeInformationBean.getAddress();
        this.storeTel = storeInformationBean.getTel();
        this.storeImageUrl = storeInformationBean.getFeature_image().getUrl();
        this.storeLocation = storeInformationBean.getLocation();
        this.storeInformationBean = storeInformationBean;
    }

    /**
     * Returns the straight-line distance in meters from myLocation to the store. It returns 0 when
     * the store's latitude or longitude is exactly 0, and a stored 0 later shows as the
     * placeholder in getDistanceText.
     */
    public static float getDistanceNumber(android.location.Location myLocation, com.ixvovo.mmrmnetwork.model.LocationBean storeLocation) {
        // Get the distance from the current location to the shop.
        if (0 != storeLocation.getLatitude()
                && 0 != storeLocation.getLongitude()) {

            // distanceBetween writes the distance into element 0; bearings are written only when
            // the array is longer, so one element suffices.
            float[] results = new float[1];
            android.location.Location.distanceBetween(myLocation.getLatitude(),
                    myLocation.getLongitude(), storeLocation.getLatitude(),
                    storeLocation.getLongitude(), results);
            return results[0];
        } else {
            return 0;
        }
    }

    /**
     * Below 1000 meters, the distance is rounded half-up to one decimal and formatted with the
     * meter resource, so 456.78 becomes 456.8. Otherwise it is divided by 1000 first, so 1250
     * becomes 1.25 and then 1.3 with the kilometer resource. 999.96 stays on the meter branch and
     * shows as 1000.0.
     */
    private String convertDistanceToText(Context context, float distance) {
        if (distance < 1000) {
            float value = (float) new BigDecimal(
                    distance).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
            return context.getString(
                    AppConfig.getInstance().getConfigValue("g_distancemeter"),
                    value);
        } else {
            float value = (float) new BigDecimal(
                    distance / 1000).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();

            return context.getString(
                    AppConfig.getInstance().getConfigValue("g_distancekilometer"),
                    value);
        }
    }

    public int getBrandId() {
        return brandId;
    }

    public String getBrandImageUrl() {
        if (brandImageUrl == null) {
            return "";
        }
        return brandImageUrl;
    }

    public String getBrandName() {
        if (brandName == null) {
            return "";
        }
        return brandName;
    }

    /**
     * 'brand' and 'store' return the raw fields, which may be null, unlike getBrandImageUrl and
     * getStoreImageUrl; 'none' or any other type gives an empty string. A null type throws
     * NullPointerException at the switch.
     */
    public String getDisplayImageUrl() {
        switch (storeImageType) {
            case "brand":
                return brandImageUrl;
            case "none":
                return "";
            case "store":
                return storeImageUrl;
        }
        return "";
    }

    public float getDistance() {
        return distance;
    }

    /**
     * Exactly 0 means no known distance and shows the placeholder resource; every other value,
     * negatives included, goes to convertDistanceToText.
     */
    public String getDistanceText(Context context) {
        if (distance == 0) {
            return context.getString(AppConfig.getInstance().getConfigValue("g_distanceplaceholder"));
        }
        return convertDistanceToText(context, distance);
    }

    public FeatureImage getMapPinSelected() {
        return null == mapPinSelected ? new FeatureImage()
                : mapPinSelected;
    }

    public FeatureImage getMapPinUnselect() {
        return null == mapPinUnselect ? new FeatureImage()
                : mapPinUnselect;
    }

    public String getStoreAddress() {
        if (storeAddress == null) {
            return "";
        }
        return storeAddress;
    }

    public int getStoreId() {
        return storeId;
    }

    /**
     * Returned as stored and may be null.
     */
    public String getStoreImageType() {
        return storeImageType;
    }

    public String getStoreImageUrl() {
        if (storeImageUrl == null) {
            return "";
        }
        return storeImageUrl;
    }

    /**
     * A missing bean yields a new StoreInformationBean on each call, which is not kept.
     */
    public StoreInformationBean getStoreInformationBean() {
        return null == storeInformationBean ? new StoreInformationBean()
                : storeInformationBean;
    }

    public LocationBean getStoreLocation() {
        return null == storeLocation ? new LocationBean()
                : storeLocation;
    }

    public String getStoreName() {
        if (storeName == null) {
            return "";
        }
        return storeName;
    }

    public String getStoreTel() {
        if (storeTel == null) {
            return "";
        }
        return storeTel;
    }

    public void setBrandId(int brandId) {
        this.brandId = brandId;
    }

    public void setBrandImageUrl(String brandImageUrl) {
        this.brandImageUrl = brandImageUrl;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }

    public void setMapPinSelected(FeatureImage mapPinSelected) {
        this.mapPinSelected = mapPinSelected;
    }

    public void setMapPinUnselect(FeatureImage mapPinUnselect) {
        this.mapPinUnselect = mapPinUnselect;
    }

    public void setStoreAddress(String storeAddress) {
        this.storeAddress = storeAddress;
    }

    public void setStoreId(int storeId) {
        this.storeId = storeId;
    }

    public void setStoreImageType(String storeImageType) {
        this.storeImageType = storeImageType;
    }

    public void setStoreImageUrl(String storeImageUrl) {
        this.storeImageUrl = storeImageUrl;
    }

    public void setStoreInformationBean(StoreInformationBean storeInformationBean) {
        this.storeInformationBean = storeInformationBean;
    }

    public void setStoreLocation(LocationBean storeLocation) {
        this.storeLocation = storeLocation;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public void setStoreTel(String storeTel) {
        this.storeTel = storeTel;
    }
}
