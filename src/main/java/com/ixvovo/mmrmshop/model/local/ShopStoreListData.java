/*
 * Builds one entry of a store list from a general store record and the shop's own information
 * about that store. Name, address, location, city and district are copied from the store record,
 * while the shop information is kept whole and read later for opening hours, current status and
 * availability. Distance, checked state and map pin images come from neither bean and must be set
 * by the caller, with getDistanceNumber computing the distance from the user's position. The
 * no-argument constructor leaves the shop information null, so setShopStoreInformationBean must be
 * called before getTime, isEnable or getDistanceTextWithStatus.
 */
package com.ixvovo.mmrmshop.model.local;

import appconfig.AppConfig;

import android.content.Context;
import android.location.Location;
import android.text.TextUtils;

import com.ixvovo.mmrmnetwork.model.FeatureImage;
import com.ixvovo.mmrmnetwork.model.LocationBean;
import com.ixvovo.mmrmnetwork.model.store.StoreInformationBean;
import com.ixvovo.mmrmshopapi.model.shop.ShopStoreInformationBean;
import com.ixvovo.mmrmshopapi.model.shop.ShopTimePeriod;

import java.math.BigDecimal;

import stream.Collectors;
import stream.ListStream;

import app.shop.strings.ShopTextKeys;

public class ShopStoreListData {

    private int storeId;

    private String storeName;

    private String storeAddress;

    private LocationBean storeLocation;

    private String city;

    private String district;

    /**
     * Distance in metres when filled from getDistanceNumber; 0 means no distance, and
     * getDistanceText then shows a placeholder.
     */
    private float distance;

    /**
     * Selection state of this entry, set by the caller.
     */
    private boolean isChecked;

    private FeatureImage mapPinUnselect;

    private FeatureImage mapPinSelected;

    private ShopStoreInformationBean mShopStoreInformationBean;

    public ShopStoreListData() {
    }

    public ShopStoreListData(StoreInformationBean storeInformationBean,
                             ShopStoreInformationBean shopStoreInformationBean) {
        storeId = storeInformationBean.getStore_id();
        storeName = storeInformationBean.getTitle();
        storeAddress = storeInformationBean.getAddress();
        storeLocation = storeInformationBean.getLocation();
        city = storeInformationBean.getCity();
        district = storeInformationBean.getDistrict();
        mShopStoreInformationBean = shopStoreInformationBean;
    }

    /**
     * Turns metres into kilometres rounded half up to one decimal, then formats the result with
     * the distance string resource. For example 1234 becomes 1.234 and then 1.2, and 1250 becomes
     * 1.25 and then 1.3.
     */
    private String convertDistanceToText(Context context, float distance) {
        BigDecimal distanceBigDecimal = new BigDecimal(distance / 1000f);
        distanceBigDecimal = distanceBigDecimal.setScale(1, BigDecimal.ROUND_HALF_UP);
        float finalDistance = (float) distanceBigDecimal.doubleValue();
        return context.getString(
                AppConfig.getInstance().getStringId("g_distancekilometer"),
                finalDistance);
    }

    /**
     * Returns the distance in metres from Location.distanceBetween; when either store coordinate
     * is exactly 0 no distance is computed and 0 is returned, which getDistanceText then shows as
     * the placeholder.
     */
    public static float getDistanceNumber(Location userLocation, LocationBean locationBean) {
        if (locationBean.getLatitude() != 0 && locationBean.getLongitude() != 0) {
            float[] result = new float[1];
            Location.distanceBetween(userLocation.getLatitude(),
                    userLocation.getLongitude(),
                    locationBean.getLatitude(),
                    locationBean.getLongitude(), result);
            return result[0];
        } else {
            return 0;
        }
    }


    public String getCity() {
        return city == null ? "" : city;
    }

    public float getDistance() {
        return distance;
    }

    /**
     * A distance of exactly 0, whether never set or returned by getDistanceNumber for a store
     * without coordinates, shows the placeholder string instead of a number.
     */
    public String getDistanceText(Context context) {
        if (distance == 0f) {
            return context.getString(
                    AppConfig.getInstance().getStringId("g_distanceplaceholder")
            );
        } else {
            return convertDistanceToText(context, distance);
        }
    }

    /**
     * Appends a status label after the distance only for the holiday, suspend and unavailable
     * statuses; any other status, including available or null, gives the distance text alone. The
     * shop information is read directly here, so it must already be set.
     */
    public String getDistanceTextWithStatus(Context context) {
        String distanceText = getDistanceText(context);
        String statusText = "";
        String status = mShopStoreInformationBean.getCurrent_status();
        // A null status is switched on as an empty string, as switch on a String requires a non-null value.
        switch (status == null ? "" : status) {
            case "holiday":
                statusText = context.getString(
                        AppConfig.getInstance().getStringId("g_shop_storestatus_holiday")
                );
                break;
            case "suspend":
                statusText = context.getString(
                        AppConfig.getInstance().getStringId("g_shop_storestatus_suspend")
                );
                break;
            case "unavailable":
                statusText = context.getString(
                        AppConfig.getInstance().getStringId("g_shop_storestatus_unavailable")
                );
                break;
            default:
                break;
        }

        // With a label, the result is the distance text, one space, then the label.
        if (!TextUtils.isEmpty(statusText)) {
            return String.format("%s %s", distanceText, statusText);
        } else {
            return distanceText;
        }
    }

    public String getDistrict() {
        return district == null ? "" : district;
    }

    public FeatureImage getMapPinSelected() {
        // Missing pins, location and shop information are replaced by new empty objects on each
        // call, so callers never get null, but changes made to those defaults are not kept.
        return mapPinSelected == null ? new FeatureImage() : mapPinSelected;
    }

    public FeatureImage getMapPinUnselect() {
        return mapPinUnselect == null ? new FeatureImage() : mapPinUnselect;
    }

    public ShopStoreInformationBean getShopStoreInformationBean() {
        return mShopStoreInformationBean == null ? new ShopStoreInformationBean() : mShopStoreInformationBean;
    }

    public String getStoreAddress() {
        return storeAddress == null ? "" : storeAddress;
    }

    public int getStoreId() {
        return storeId;
    }

    public LocationBean getStoreLocation() {
        return storeLocation == null ? new LocationBean() : storeLocation;
    }

    public String getStoreName() {
        return storeName == null ? "" : storeName;
    }

    public String getTime(Context context) {
        // Formats each opening time period with its begin and end time through the time format
        // resource and joins them with the separator resource, in the order the periods are given.
        return ListStream.of(mShopStoreInformationBean.getOpening_time_period())
                .map((ShopTimePeriod shopTimePeriod) -> context.getString(
                        ShopTextKeys.getInstance().getStoreListTimeFormat(),
                        shopTimePeriod.getBegin_time(),
                        shopTimePeriod.getEnd_time()))
                .collect(Collectors.joining(context.getString(ShopTextKeys.getInstance().getStoreListTimeSeparator())));
    }

    public boolean isChecked() {
        return isChecked;
    }

    /**
     * Only a status equal to available enables the store; holiday, suspend, unavailable, any other
     * value and null all give false.
     */
    public boolean isEnable() {
        return TextUtils.equals(mShopStoreInformationBean.getCurrent_status(), "available");
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public void setMapPinSelected(FeatureImage mapPinSelected) {
        this.mapPinSelected = mapPinSelected;
    }

    public void setMapPinUnselect(FeatureImage mapPinUnselect) {
        this.mapPinUnselect = mapPinUnselect;
    }

    public void setShopStoreInformationBean(ShopStoreInformationBean shopStoreInformationBean) {
        mShopStoreInformationBean = shopStoreInformationBean;
    }

    public void setStoreAddress(String address) {
        storeAddress = address;
    }

    public void setStoreId(int storeId) {
        this.storeId = storeId;
    }

    public void setStoreLocation(LocationBean location) {
        storeLocation = location;
    }

    public void setStoreName(String title) {
        storeName = title;
    }
}
