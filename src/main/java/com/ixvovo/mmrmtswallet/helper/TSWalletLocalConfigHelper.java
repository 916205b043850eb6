/*
 * Lazily built singleton that resolves payment-password settings from three sources in priority
 * order. The first is a LocalConfigBean stored under the app config key, the second is a
 * BaseTSWalletLocalConfig subclass created by reflection from a string resource, and the last is a
 * hard-coded default. Both sources are read once in the constructor, so stored config that changes
 * later is not seen by this instance.
 */
package com.ixvovo.mmrmtswallet.helper;

import tw.com.beyondplaza.vip.R;

import android.text.TextUtils;

import com.ixvovo.mmrmbase.BaseMyApplication;
import com.ixvovo.mmrmbase.helper.LocalConfigHelper;
import com.ixvovo.mmrmbase.model.local.LocalConfigBean;

import app.util.AppUtils;

import appconfig.AppConfig;


public class TSWalletLocalConfigHelper {

    private BaseTSWalletLocalConfig baseLocalConfig;
    private LocalConfigBean mLocalConfigBean;

    private TSWalletLocalConfigHelper() {
        String configClassName = BaseMyApplication.getContext().getString(R.string.tsWalletLocalConfigClass);
        String configKey = AppConfig.getInstance().getLocalConfigKey();

        // The app-specific config class is named in resources and created by reflection
        if (!TextUtils.isEmpty(configClassName)) {
            try {
                // This needs a no-argument constructor; any failure, including a missing class or
                // one that is not a BaseTSWalletLocalConfig, leaves baseLocalConfig null so that
                // the getters fall through to their defaults.
                baseLocalConfig = (BaseTSWalletLocalConfig) Class.forName(configClassName).newInstance();
            } catch (Exception e) {
                baseLocalConfig = null;
            }
        }
        // An empty bean replaces a missing one, so mLocalConfigBean is never null after
        // construction, and its empty fields defer to the reflective config.
        mLocalConfigBean = AppUtils.getObject(BaseMyApplication.getContext(), configKey, LocalConfigBean.class);
        if (mLocalConfigBean == null) {
            mLocalConfigBean = new LocalConfigBean();
        }
    }

    private static volatile TSWalletLocalConfigHelper sInstance = null;

    public static TSWalletLocalConfigHelper getInstance() {
        if (sInstance == null) {
            // Double-checked locking on the volatile sInstance builds one instance; the lock is
            // the LocalConfigHelper class object, which any code synchronizing on that class also
            // shares.
            synchronized (LocalConfigHelper.class) {
                if (sInstance == null) {
                    sInstance = new TSWalletLocalConfigHelper();
                }
            }
        }
        return sInstance;
    }

    /**
     * Text that isn't an integer gives 0 instead of an error: "5" gives 5, while "abc" or "5.0"
     * give 0.
     */
    private Integer getInt(String value) {
        try {
            return Integer.valueOf(value);
        } catch (Exception e) {
        }
        return 0;
    }

    public int getPaymentPasswordRetryTimes() {
        // Stored non-empty text takes priority even when it doesn't parse, so "x" yields 0 retry
        // times rather than the reflective value or the default of 3.
        if (mLocalConfigBean != null && !TextUtils.isEmpty(mLocalConfigBean.getWalletts_payment_password_retry_times())) {
            return getInt(mLocalConfigBean.getWalletts_payment_password_retry_times());
        } else if (baseLocalConfig != null) {
            return baseLocalConfig.getPaymentPasswordRetryTimes();
        } else {
            return 3;
        }
    }

    public String getResetPaymentPasswordStyle() {
        if (mLocalConfigBean != null && !TextUtils.isEmpty(mLocalConfigBean.getWalletts_reset_payment_password_style())) {
            // Only the exact strings "sms" and "login_password" match; any other stored value,
            // such as "SMS", falls through to the reflective config and then to the SMS default.
            switch (mLocalConfigBean.getWalletts_reset_payment_password_style()) {
                case BaseTSWalletLocalConfig.ResetPaymentPasswordStyle.SMS:
                    return BaseTSWalletLocalConfig.ResetPaymentPasswordStyle.SMS;
                case BaseTSWalletLocalConfig.ResetPaymentPasswordStyle.LOGIN_PASSWORD:
                    return BaseTSWalletLocalConfig.ResetPaymentPasswordStyle.LOGIN_PASSWORD;
            }
        }
        if (baseLocalConfig != null && baseLocalConfig.getResetPaymentPasswordStyle() != null) {
            return baseLocalConfig.getResetPaymentPasswordStyle();
        } else {
            return BaseTSWalletLocalConfig.ResetPaymentPasswordStyle.SMS;
        }
    }

    @Deprecated
    public boolean isPaymentPasswordCopyPasteDisabled() {
        if (baseLocalConfig != null) {
            return baseLocalConfig.isPaymentPasswordCopyPasteDisabled();
        } else {
            return false;
        }
    }
}
