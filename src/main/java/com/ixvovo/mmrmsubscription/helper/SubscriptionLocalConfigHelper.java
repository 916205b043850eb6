/*
 * Resolves each subscription display setting from three sources in order: the local config file
 * loaded into a LocalConfigBean, then the project subclass named by the
 * subscription_local_config_class string resource, then a built-in default. Both sources are
 * loaded once, when the lazily created singleton is built, so later file changes are not seen. For
 * the boolean and integer settings a non-empty file value wins even when it does not parse. For
 * the two string settings only a recognized value wins.
 */
package com.ixvovo.mmrmsubscription.helper;

import tw.com.beyondplaza.vip.R;

import appconfig.AppConfig;

import android.text.TextUtils;

import com.ixvovo.mmrmbase.BaseMyApplication;
import com.ixvovo.mmrmbase.model.local.LocalConfigBean;

import app.util.AppUtils;

public class SubscriptionLocalConfigHelper {

    /**
     * volatile so the double-checked read in getInstance does not see a partly constructed
     * instance.
     */
    private static volatile SubscriptionLocalConfigHelper sInstance;
    private LocalConfigBean mLocalConfigBean;
    /**
     * Null when no class name is configured or the class cannot be created; each getter then skips
     * it.
     */
    private BaseSubscriptionLocalConfig mSubscriptionLocalConfig;

    private SubscriptionLocalConfigHelper() {
        String className = BaseMyApplication.getContext().getString(R.string.subscription_local_config_class);
        String fileName = AppConfig.getInstance().getLocalConfigFileName();
        if (!TextUtils.isEmpty(className)) {
            try {
                // Any failure is swallowed and leaves the project config null. This covers a
                // missing class, no accessible no-argument constructor, or a class that is not a
                // BaseSubscriptionLocalConfig (ClassCastException).
                mSubscriptionLocalConfig = (BaseSubscriptionLocalConfig) Class.forName(className).newInstance();
            } catch (Exception e) {
            }
        }
        // A null result is replaced by an empty bean, so the getters' null checks pass and each
        // empty field falls through to the next source.
        mLocalConfigBean = AppUtils.getObject(BaseMyApplication.getContext(), fileName, LocalConfigBean.class);
        if (mLocalConfigBean == null) {
            mLocalConfigBean = new LocalConfigBean();
        }
    }

    public static SubscriptionLocalConfigHelper getInstance() {
        // The outer check avoids locking once the instance exists. The inner check stops two
        // threads that both passed the first check from building two instances.
        if (sInstance == null) {
            synchronized (SubscriptionLocalConfigHelper.class) {
                if (sInstance == null) {
                    sInstance = new SubscriptionLocalConfigHelper();
                }
            }
        }
        return sInstance;
    }


    public String getSubscriptionActivityListStyle() {
        if (mLocalConfigBean != null &&
                !TextUtils.isEmpty(mLocalConfigBean.getSubscription_activity_list_style())) {
            String type = mLocalConfigBean.getSubscription_activity_list_style();
            // Only the three known styles are accepted. An unknown file value, such as a
            // misspelling, falls through to the project config and then to FULL_IMAGE.
            switch (type) {
                case BaseSubscriptionLocalConfig.SubscriptionActivityListStyleDef.FULL_IMAGE:
                    return BaseSubscriptionLocalConfig.SubscriptionActivityListStyleDef.FULL_IMAGE;
                case BaseSubscriptionLocalConfig.SubscriptionActivityListStyleDef.SMALL_IMAGE:
                    return BaseSubscriptionLocalConfig.SubscriptionActivityListStyleDef.SMALL_IMAGE;
                case BaseSubscriptionLocalConfig.SubscriptionActivityListStyleDef.BLANK:
                    return BaseSubscriptionLocalConfig.SubscriptionActivityListStyleDef.BLANK;
            }
        }
        if (mSubscriptionLocalConfig != null && mSubscriptionLocalConfig.getSubscriptionActivityListStyle() != null) {
            return mSubscriptionLocalConfig.getSubscriptionActivityListStyle();
        }
        return BaseSubscriptionLocalConfig.SubscriptionActivityListStyleDef.FULL_IMAGE;
    }

    public boolean isSubscriptionPrivilegeImageHidden() {
        if (mLocalConfigBean != null &&
                !TextUtils.isEmpty(mLocalConfigBean.getSubscription_privilege_image_hidden())) {
            // A non-empty file value is decided here: "true" in any case gives true, and anything
            // else, such as "yes" or "1", gives false without consulting the project config.
            return getBoolean(mLocalConfigBean.getSubscription_privilege_image_hidden());
        }
        if (mSubscriptionLocalConfig != null) {
            return mSubscriptionLocalConfig.isSubscriptionPrivilegeImageHidden();
        }
        return false;
    }

    public boolean isSubscriptionProgramImageHidden() {
        if (mLocalConfigBean != null &&
                !TextUtils.isEmpty(mLocalConfigBean.getSubscription_program_image_hidden())) {
            return getBoolean(mLocalConfigBean.getSubscription_program_image_hidden());
        }
        if (mSubscriptionLocalConfig != null) {
            return mSubscriptionLocalConfig.isSubscriptionProgramImageHidden();
        }
        return false;
    }

    public boolean isSubscriptionPrivilegeDetailAvailableStoreHidden() {
        if (mLocalConfigBean != null &&
                !TextUtils.isEmpty(mLocalConfigBean.getSubscription_privilege_detail_available_store_hidden())) {
            return getBoolean(mLocalConfigBean.getSubscription_privilege_detail_available_store_hidden());
        }
        if (mSubscriptionLocalConfig != null) {
            return mSubscriptionLocalConfig.isSubscriptionPrivilegeDetailAvailableStoreHidden();
        }
        return false;
    }

    public String getMySubscriptionCodeDefaultBarcodeType() {
        if (mLocalConfigBean != null &&
                !TextUtils.isEmpty(mLocalConfigBean.getMy_subscription_code_default_barcode_type())) {
            String type = mLocalConfigBean.getMy_subscription_code_default_barcode_type();
            // Only qrcode or linear are taken from the file; other strings fall back to the
            // project config, then to QR_CODE.
            switch (type) {
                case BaseSubscriptionLocalConfig.MySubscriptionCodeDefaultBarcodeTypeDef.QR_CODE:
                    return BaseSubscriptionLocalConfig.MySubscriptionCodeDefaultBarcodeTypeDef.QR_CODE;
                case BaseSubscriptionLocalConfig.MySubscriptionCodeDefaultBarcodeTypeDef.LINEAR:
                    return BaseSubscriptionLocalConfig.MySubscriptionCodeDefaultBarcodeTypeDef.LINEAR;
            }
        }

        if (mSubscriptionLocalConfig != null && mSubscriptionLocalConfig.getMySubscriptionCodeDefaultBarcodeType() != null) {
            return mSubscriptionLocalConfig.getMySubscriptionCodeDefaultBarcodeType();
        }
        return BaseSubscriptionLocalConfig.MySubscriptionCodeDefaultBarcodeTypeDef.QR_CODE;
    }

    public int getMySubscriptionProgramDetailRenewDay() {
        if (mLocalConfigBean != null &&
                !TextUtils.isEmpty(mLocalConfigBean.getMy_subscription_program_detail_renew_day())) {
            // A file value of "14" gives 14. A non-numeric value such as "ten" gives 0 rather than
            // the project value or the default 7.
            return getInt(mLocalConfigBean.getMy_subscription_program_detail_renew_day());
        }
        if (mSubscriptionLocalConfig != null) {
            return mSubscriptionLocalConfig.getMySubscriptionProgramDetailRenewDay();
        }
        return 7;
    }

    private boolean getBoolean(String value) {
        try {
            // Boolean.parseBoolean returns true only for a case-insensitive "true".
            return Boolean.parseBoolean(value);
        } catch (Exception e) {
        }
        return false;
    }

    private Integer getInt(String value) {
        try {
            // A non-numeric or out-of-range value throws NumberFormatException, which is caught
            // and yields 0.
            return Integer.valueOf(value);
        } catch (Exception e) {
        }
        return 0;
    }
}
