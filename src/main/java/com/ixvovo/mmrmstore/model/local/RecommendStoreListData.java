/*
 * Holds one store's display data for a recommended-store list: brand and store identity, contact
 * text, image URLs, map pin images, coordinates, a distance to the user and a checked flag. It is
 * filled either from a StoreInformationBean through the constructor, which also keeps that bean,
 * or field by field through setters. The static getDistanceNumber computes a distance in meters
 * that callers can store with setDistance. getDistanceText then turns that value into localized
 * text, and uses a placeholder when the distance is zero. Most string and object getters return an
 * empty string or a new empty object instead of null.
 */
package com.ixvovo.mmrmstore.model.local;

import appconfig.AppConfig;

import android.content.Context;
import android.location.Location;

import com.ixvovo.mmrmnetwork.model.FeatureImage;
import com.ixvovo.mmrmnetwork.model.LocationBean;
import com.ixvovo.mmrmnetwork.model.store.StoreInformationBean;

import java.math.BigDecimal;

public class RecommendStoreListData {
    /** 品牌代碼 */
    private int brandId;
    /** 品牌名稱 */
    private String brandName;
    /** 品牌圖片網址 */
    private String brandImageUrl;
    /** 分店代碼 */
    private int storeId;
    /** 分店名稱 */
    private String storeName;
    /** 分店地址 */
    private String storeAddress;
    /** 分店電話 */
    private String storeTel;
    /** 分店圖片類型 */
    private String storeImageType;
    /** 分店圖片網址 */
    private String storeImageUrl;
    /** 分店位置 */
    private LocationBean storeLocation;
    /** 與使用者位置的距離 */
    private float distance;
    /** 以選取地圖大頭針圖片 */
    private FeatureImage mapPinSelected;
    /** 未選取地圖大頭針圖片 */
    private FeatureImage mapPinUnselect;
    /**
     * Source bean kept by the constructor. getStoreInformationBean returns it, or a new empty bean
     * while it is unset.
     */
    private StoreInformationBean storeInformationBean;
    /**
     * Plain selection flag stored for callers. No other field or method in this class depends on
     * it.
     */
    private boolean isChecked;

    public RecommendStoreListData() {
    }

    /**
     * Copies the identity, contact, image URL and location fields from the bean. brandName,
     * brandImageUrl, storeImageType, distance and both map pins stay at their defaults until set.
     * A null brand id becomes -1, because the field is a primitive int and cannot hold null.
     */
    public RecommendStoreListData(StoreInformationBean storeInformationBean) {
        this.brandId = (storeInformationBean.getBrand_id() != null) ? storeInformationBean.getBrand_id() : -1;
        this.storeId = storeInformationBean.getStore_id();
        this.storeName = storeInformationBean.getTitle();
        this.storeAddress = storeInformationBean.getAddress();
        this.storeTel = storeInformationBean.getTel();
        this.storeImageUrl = storeInformationBean.getFeature_image().getUrl();
        this.storeLocation = storeInformationBean.getLocation();
        this.storeInformationBean = storeInformationBean;
    }

    /**
     * Formats a distance in meters. Below 1000 it is rounded half-up to one decimal and shown with
     * the meter string; otherwise it is divided by 1000, rounded the same way and shown with the
     * kilometer string. For example, 845.26 gives 845.3 meters and 1234 gives 1.2 kilometers. A
     * value of 999.97 stays on the meter branch and rounds to 1000.0.
     */
    private String convertDistanceToText(Context context, float distance) {
        if (distance < 1000f) {
            float displayDistance = (float) new BigDecimal(distance).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
            // The string resource id is looked up by name through AppConfig, and the rounded value
            // fills that string's format argument.
            return context.getString(AppConfig.getInstance().getStringResId("g_distancemeter"), displayDistance);
        } else {
            float displayDistance = (float) new BigDecimal(distance / 1000).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
            return context.getString(AppConfig.getInstance().getStringResId("g_distancekilometer"), displayDistance);
        }
    }

    /**
     * Returns the distance in meters from the user to the store through Location.distanceBetween,
     * which writes its result into the first slot of the array. When either store coordinate is
     * exactly 0, the store counts as having no position and 0 is returned. getDistanceText turns
     * that 0 into the placeholder.
     */
    public static float getDistanceNumber(Location userLocation, LocationBean storeLocation) {
        final double latitude = storeLocation.getLatitude();
        final double longitude = storeLocation.getLongitude();
        if (latitude != 0.0f && longitude != 0.0f) {
            float[] distance = new float[1];
            Location.distanceBetween(userLocation.getLatitude(), userLocation.getLongitude(), latitude, longitude, distance);
            return distance[0];
        } else {
            return 0.0f;
        }
    }

    public int getBrandId() {
        return brandId;
    }

    public void setBrandId(int brandId) {
        this.brandId = brandId;
    }

    public String getBrandName() {
        return (brandName == null) ? "" : brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getBrandImageUrl() {
        return (brandImageUrl == null) ? "" : brandImageUrl;
    }

    public void setBrandImageUrl(String brandImageUrl) {
        this.brandImageUrl = brandImageUrl;
    }

    public int getStoreId() {
        return storeId;
    }

    public void setStoreId(int storeId) {
        this.storeId = storeId;
    }

    public String getStoreName() {
        return (storeName == null) ? "" : storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public String getStoreAddress() {
        return (storeAddress == null) ? "" : storeAddress;
    }

    public void setStoreAddress(String storeAddress) {
        this.storeAddress = storeAddress;
    }

    public String getStoreTel() {
        return (storeTel == null) ? "" : storeTel;
    }

    public void setStoreTel(String storeTel) {
        this.storeTel = storeTel;
    }

    public String getStoreImageType() {
        return storeImageType;
    }

    public void setStoreImageType(String storeImageType) {
        this.storeImageType = storeImageType;
    }

    public String getStoreImageUrl() {
        return (storeImageUrl == null) ? "" : storeImageUrl;
    }

    public void setStoreImageUrl(String storeImageUrl) {
        this.storeImageUrl = storeImageUrl;
    }

    /**
     * Chooses the image URL by storeImageType: "brand" gives the brand image, "store" gives the
     * store image, and any other value gives an empty string. Unlike the plain getters, this
     * returns the raw fields, so an unset URL comes back as null here.
     */
    public String getDisplayImageUrl() {
        String s;
        switch (storeImageType) {
            case "brand":
                s = brandImageUrl;
                break;
            case "store":
                s = storeImageUrl;
                break;
            default:
                s = "";
        }
        return s;
    }

    /**
     * A null location yields a new LocationBean on every call, and that object is not stored, so
     * changes made to it are lost. The map pin and bean getters below follow the same pattern.
     */
    public LocationBean getStoreLocation() {
        return (storeLocation == null) ? new LocationBean() : storeLocation;
    }

    public void setStoreLocation(LocationBean storeLocation) {
        this.storeLocation = storeLocation;
    }

    public float getDistance() {
        return distance;
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }

    /**
     * Zero marks an unknown distance, such as the result of getDistanceNumber for a store without
     * coordinates, so it maps to the placeholder string rather than a formatted zero.
     */
    public String getDistanceText(Context context) {
        if (distance == 0.0f) {
            return context.getString(AppConfig.getInstance().getStringResId("g_distanceplaceholder"));
        } else {
            return convertDistanceToText(context, distance);
        }
    }

    public FeatureImage getMapPinSelected() {
        return (mapPinSelected == null) ? new FeatureImage() : mapPinSelected;
    }

    public void setMapPinSelected(FeatureImage mapPinSelected) {
        this.mapPinSelected = mapPinSelected;
    }

    public FeatureImage getMapPinUnselect() {
        return (mapPinUnselect == null) ? new FeatureImage() : mapPinUnselect;
    }

    public void setMapPinUnselect(FeatureImage mapPinUnselect) {
        this.mapPinUnselect = mapPinUnselect;
    }

    public StoreInformationBean getStoreInformationBean() {
        return (storeInformationBean == null) ? new StoreInformationBean() : storeInformationBean;
    }

    public void setStoreInformationBean(StoreInformationBean storeInformationBean) {
        this.storeInformationBean = storeInformationBean;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }
}
