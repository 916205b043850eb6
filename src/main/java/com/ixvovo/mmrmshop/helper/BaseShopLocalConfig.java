package com.ixvovo.mmrmshop.helper;

import java.util.List;

/**
 * <p>
 * This is config class for shop.
 * </p>
 */

public abstract class BaseShopLocalConfig {

    /**
     * Allowed entries for the list returned by setOrderRatingFeatures.
     */
    public static interface ShopOrderRatingFeaturesEnumDef {
        static final String RATING = "rating";
        static final String COMMENT = "comment";
    }

    /**
     * Allowed values for setShopStoreListDefaultViewModeType; the annotation documents the values
     * but the compiler does not enforce them.
     */
    public @interface ShopStoreListDefaultViewModeTypeDef {
        String LIST = "list";
        String MAP = "map";
    }

    /**
     * Allowed values for setShopMenuListDefaultViewModeType.
     */
    public @interface ShopMenuListDefaultViewModeTypeDef {
        String LIST = "list";
        String CARD = "card";
    }

    /**
     * Allowed values for setShopPromotionalMerchandiseListDefaultViewMode.
     */
    public @interface ShopPromotionalMerchandiseListDefaultViewModeTypeDef {
        String CARD = "card";
        String LIST = "list";
    }

    /**
     * Set shop setting time interval
     *
     * @return The interval for shop setting
     */
    public abstract int setShopSettingTimeInterval();

    /**
     * Get shop setting time interval
     *
     * @return The shop setting time interval
     */
    public int getShopSettingTimeInterval() {
        // Each getter in this class calls its abstract "set" method on every read, so subclasses
        // supply the value and nothing is cached here.
        return setShopSettingTimeInterval();
    }

    /**
     * Get shop order customer cancel enabled or not
     *
     * @return Shop order customer cancel enabled or not
     */
    public boolean getShopOrderCustomerCancelEnabled() {
        return setShopOrderCustomerCancelEnabled();
    }

    /**
     * Set shop order customer cancel enabled or not
     *
     * @return Shop order customer cancel enabled or not
     */
    public abstract boolean setShopOrderCustomerCancelEnabled();

    /**
     * Set shop orders expire time
     *
     * @return The shop orders expire time
     */
    public abstract Integer setShopOrderExpiredTime();

    /**
     * Set shop orders cancel time
     *
     * @return The shop orders cancel time
     */
    public abstract Integer setShopOrderOutOfStockCancelTime();

    /**
     * Get shop orders expire time
     *
     * @return The shop orders expire time
     */
    public Integer getShopOrderExpiredTime() {
        // May be null, since the abstract method returns a boxed Integer; callers must check
        // before unboxing.
        return setShopOrderExpiredTime();
    }

    /**
     * Get shop orders cancel time
     *
     * @return The shop orders cancel time
     */
    public Integer getShopOrderOutOfStockCancelTime() {
        // May be null, like the expired time.
        return setShopOrderOutOfStockCancelTime();
    }

    /**
     * Get order rating features (rating, comment)
     *
     * @return list of order rating features
     */
    public List<String> getOrderRatingFeatures() {
        // Returns whatever list the subclass supplies, unchanged and uncopied.
        return setOrderRatingFeatures();
    }

    /**
     * Set order rating features (rating, comment)
     *
     * @return list of order rating features
     */
    public abstract List<String> setOrderRatingFeatures();

    /**
     * Set shop store list default view mode type
     *
     * @return Shop store list default view mode type
     */
    @ShopStoreListDefaultViewModeTypeDef
    public abstract String setShopStoreListDefaultViewModeType();

    /**
     * Get shop store list default view mode type
     *
     * @return Shop store list default view mode type
     */
    public String getShopStoreListDefaultViewModeType() {
        return setShopStoreListDefaultViewModeType();
    }

    /**
     * Set shop menu list default view mode type
     *
     * @return Shop menu list default view mode type
     */
    @ShopMenuListDefaultViewModeTypeDef
    public abstract String setShopMenuListDefaultViewModeType();

    /**
     * Get shop menu list default view mode type
     *
     * @return Shop menu list default view mode type
     */
    public String getShopMenuListDefaultViewModeType() {
        return setShopMenuListDefaultViewModeType();
    }

    /**
     * Get shop promotional merchandise list default view mode
     *
     * @return Shop promotional merchandise list default view mode type
     */
    public String getShopPromotionalMerchandiseListDefaultViewMode() {
        return setShopPromotionalMerchandiseListDefaultViewMode();
    }

    /**
     * Set shop promotional merchandise list default view mode
     *
     * @return Set shop promotional merchandise list default view mode type
     */
    @ShopPromotionalMerchandiseListDefaultViewModeTypeDef
    public abstract String setShopPromotionalMerchandiseListDefaultViewMode();

    /**
     * 判斷是否隱藏「外送」服務商店
     */
    public boolean getShopSettingDeliveryStoreHidden() {
        // True hides stores that offer the delivery service.
        return setShopSettingDeliveryStoreHidden();
    }

    /**
     * set hide delivery store server
     */
    public abstract boolean setShopSettingDeliveryStoreHidden();

}
