/*
 * Resolves shop display and order settings by checking three places in turn: a LocalConfigBean
 * read from the app's local config path, then an optional BaseShopLocalConfig created by
 * reflection from a class name held in a string resource, then a fixed default. Both sources are
 * loaded once, in the private constructor reached through getInstance, and no getter reloads them.
 * Values from the bean are strings, so the private helpers turn them into lists, booleans and
 * integers before the getters return them.
 */
package com.ixvovo.mmrmshop.helper;

import tw.com.beyondplaza.vip.R;

import appconfig.AppConfig;

import android.text.TextUtils;

import com.ixvovo.mmrmbase.BaseMyApplication;
import com.ixvovo.mmrmbase.model.local.LocalConfigBean;

import app.util.AppUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ShopLocalConfigHelper {

    /**
     * Read with double-checked locking in getInstance, so the field must stay volatile for other
     * threads to see a fully built object.
     */
    private static volatile ShopLocalConfigHelper sInstance;
    private BaseShopLocalConfig mShopLocalConfig;
    private LocalConfigBean mLocalConfigBean;

    private ShopLocalConfigHelper() {

        String className = BaseMyApplication.getContext().getString(R.string.SHOP_LOCAL_CONFIG_HELPER_CLASS);
        String configPath = AppConfig.getInstance().getLocalConfigPath();

        // An empty class name skips reflection and leaves mShopLocalConfig null, so every getter
        // falls through from the bean straight to its fixed default.
        if (!TextUtils.isEmpty(className)) {
            try {
                Class clazz = Class.forName(BaseMyApplication.getContext().getString(R.string.SHOP_LOCAL_CONFIG_HELPER_CLASS));
                // Any failure is swallowed and leaves mShopLocalConfig null. This includes an
                // unknown class, a class that is not a BaseShopLocalConfig, or one without an
                // accessible no-argument constructor.
                mShopLocalConfig = (BaseShopLocalConfig) clazz.newInstance();
            } catch (Exception ignored) {
            }
        }

        // If the stored object cannot be read, an empty bean is used instead, so mLocalConfigBean
        // is never null once construction ends.
        if ((mLocalConfigBean = AppUtils.getObject(BaseMyApplication.getContext(), configPath, LocalConfigBean.class)) == null) {
            mLocalConfigBean = new LocalConfigBean();
        }
    }

    /**
     * The first call does the reflection and file read, and later calls return the same object.
     */
    public static ShopLocalConfigHelper getInstance() {
        if (sInstance == null) {
            synchronized (ShopLocalConfigHelper.class) {
                if (sInstance == null) {
                    sInstance = new ShopLocalConfigHelper();
                }
            }
        }
        return sInstance;
    }

    private List<String> getArray(String value) {
        // Splits on bare commas without trimming, so "a, b" gives "a" and " b". The result is a
        // new mutable list.
        return new ArrayList<>(Arrays.asList(value.split(",")));
    }

    private boolean getBoolean(String value) {
        try {
            // Gives true only for "true" in any letter case, so "yes" or "1" read as false.
            return Boolean.parseBoolean(value);
        } catch (Exception ignored) {
            return false;
        }
    }

    private Integer getInt(String value) {
        try {
            // Text that is not a valid int gives 0 rather than the caller's fallback. For example,
            // "abc" makes getShopOrderExpiredTime return 0, not 10.
            return Integer.valueOf(value);
        } catch (Exception ignored) {
            return 0;
        }
    }

    public List<String> getOrderRatingFeatures() {

        // A non-empty bean value always wins, and the reflective config is asked only when the
        // bean field is null or empty.
        if (mLocalConfigBean != null && !TextUtils.isEmpty(mLocalConfigBean.getShop_order_rating_features())) {
            return getArray(mLocalConfigBean.getShop_order_rating_features());
        } else if (mShopLocalConfig != null && mShopLocalConfig.getOrderRatingFeatures() != null) {
            return mShopLocalConfig.getOrderRatingFeatures();
        } else {
            return new ArrayList<>();
        }
    }

    public String getShopMenuListDefaultViewModeType() {

        if (mLocalConfigBean != null && !TextUtils.isEmpty(mLocalConfigBean.getShop_menu_list_default_view_mode())) {

            // Only exact lower-case "card" or "list" are taken. Any other text, such as "Card",
            // falls through to the reflective config and then to "card".
            switch (mLocalConfigBean.getShop_menu_list_default_view_mode()) {

                case "card":
                    return "card";
                case "list":
                    return "list";
            }
        }
        if (mShopLocalConfig != null && mShopLocalConfig.getShopMenuListDefaultViewModeType() != null) {
            return mShopLocalConfig.getShopMenuListDefaultViewModeType();
        }

        return "card";
    }

    public boolean getShopOrderCustomerCancelEnabled() {

        if (mLocalConfigBean != null && !TextUtils.isEmpty(mLocalConfigBean.getShop_order_customer_cancel_enabled())) {
            return getBoolean(mLocalConfigBean.getShop_order_customer_cancel_enabled());
        } else if (mShopLocalConfig != null) {
            return mShopLocalConfig.getShopOrderCustomerCancelEnabled();
        } else {
            return false;
        }
    }

    public int getShopOrderExpiredTime() {

        // Same order as the other integer getter: bean text first, then a non-null reflective
        // value, then 10.
        if (mLocalConfigBean != null && !TextUtils.isEmpty(mLocalConfigBean.getShop_order_expired_time())) {
            return getInt(mLocalConfigBean.getShop_order_expired_time());
        } else if (mShopLocalConfig != null && mShopLocalConfig.getShopOrderExpiredTime() != null) {
            return mShopLocalConfig.getShopOrderExpiredTime();
        } else {
            return 10;
        }
    }

    public int getShopOrderOutOfStockCancelTime() {

        if (mLocalConfigBean != null && !TextUtils.isEmpty(mLocalConfigBean.getShop_order_outofstock_cancel_time())) {
            return getInt(mLocalConfigBean.getShop_order_outofstock_cancel_time());
        } else if (mShopLocalConfig != null && mShopLocalConfig.getShopOrderOutOfStockCancelTime() != null) {
            return mShopLocalConfig.getShopOrderOutOfStockCancelTime();
        } else {
            return 10;
        }
    }

    public String getShopPromotionalMerchandiseListDefaultViewMode() {

        if (mLocalConfigBean != null && !TextUtils.isEmpty(mLocalConfigBean.getShop_promotional_merchandise_list_default_view_mode())) {

            switch (mLocalConfigBean.getShop_promotional_merchandise_list_default_view_mode()) {

                case "card":
                    return "card";
                case "list":
                    return "list";
            }
        }
        if (mShopLocalConfig != null && mShopLocalConfig.getShopPromotionalMerchandiseListDefaultViewMode() != null) {
            return mShopLocalConfig.getShopPromotionalMerchandiseListDefaultViewMode();
        }

        return "card";
    }

    public boolean getShopSettingDeliveryStoreHidden() {

        if (mLocalConfigBean != null && !TextUtils.isEmpty(mLocalConfigBean.getShop_setting_delivery_store_hidden())) {
            return getBoolean(mLocalConfigBean.getShop_setting_delivery_store_hidden());
        } else if (mShopLocalConfig != null) {
            return mShopLocalConfig.getShopSettingDeliveryStoreHidden();
        }

        return false;
    }

    public int getShopSettingTimeInterval() {

        // The default of 15 is used only when there is no reflective config. If one exists, its
        // value is returned without a null check.
        if (mLocalConfigBean != null && !TextUtils.isEmpty(mLocalConfigBean.getShop_setting_time_interval())) {
            return getInt(mLocalConfigBean.getShop_setting_time_interval());
        } else if (mShopLocalConfig != null) {
            return mShopLocalConfig.getShopSettingTimeInterval();
        } else {
            return 15;
        }
    }

    public String getShopStoreListDefaultViewModeType() {

        if (mLocalConfigBean != null && !TextUtils.isEmpty(mLocalConfigBean.getShop_store_list_default_view_mode())) {

            // Store lists accept "map" or "list" and otherwise fall back to the reflective config,
            // then to "list".
            switch (mLocalConfigBean.getShop_store_list_default_view_mode()) {

                case "map":
                    return "map";
                case "list":
                    return "list";
            }
        }
        if (mShopLocalConfig != null && mShopLocalConfig.getShopStoreListDefaultViewModeType() != null) {
            return mShopLocalConfig.getShopStoreListDefaultViewModeType();
        }

        return "list";
    }
}
