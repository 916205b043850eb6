/*
 * Resolves the regular-order expiry value from two sources: a LocalConfigBean loaded through
 * AppUtils.getObject under the key from AppConfig, and an optional BaseRegularLocalConfig subclass
 * whose class name comes from a string resource. Both are loaded once, in the private constructor
 * of a lazily created singleton, so later changes to the stored bean are not seen by this
 * instance.
 */
package com.ixvovo.mmrmregular.helper;

import tw.com.beyondplaza.vip.R;

import appconfig.AppConfig;

import android.content.Context;
import android.text.TextUtils;

import com.ixvovo.mmrmbase.BaseMyApplication;
import com.ixvovo.mmrmbase.model.local.LocalConfigBean;

import app.util.AppUtils;


public class RegularLocalConfigHelper
{
    private LocalConfigBean mLocalConfigBean;

    private BaseRegularLocalConfig mRegularLocalConfig;

    private static volatile RegularLocalConfigHelper sInstance;

    private RegularLocalConfigHelper()
    {
        String className = BaseMyApplication.getContext().getString(R.string.localConfigClass);
        String LocalConfigKey = AppConfig.getInstance().getLocalConfigKey();

        if (!TextUtils.isEmpty(className))
        {
            // Any failure here is swallowed and leaves mRegularLocalConfig null. That includes a
            // class that is not found, one that is not a BaseRegularLocalConfig, or one with no
            // accessible no-arg constructor.
            try
            {
                Class<?> targetHelper = Class.forName(BaseMyApplication.getContext().getString(R.string.localConfigClass));
                mRegularLocalConfig = (BaseRegularLocalConfig) targetHelper.newInstance();
            } catch (Exception e)
            {
                // 不進行處理行為
            }
        }

        mLocalConfigBean = AppUtils.getObject(BaseMyApplication.getContext(), LocalConfigKey, LocalConfigBean.class);

        // A missing stored bean is replaced by an empty one, so mLocalConfigBean is never null
        // after construction.
        if (mLocalConfigBean == null)
        {
            mLocalConfigBean = new LocalConfigBean();
        }
    }

    public static RegularLocalConfigHelper getInstance()
    {
        if (null == sInstance)
        {
            synchronized (RegularLocalConfigHelper.class)
            {
                if (null == sInstance)
                    sInstance = new RegularLocalConfigHelper();
            }
        }
        return sInstance;
    }

    /**
     * Parses a decimal integer; anything unparsable, such as "12a" or " 45" with a leading space,
     * yields 0.
     */
    private Integer getInt(String data)
    {
        try
        {
            return Integer.valueOf(data);
        } catch (Exception e)
        {
            return 0;
        }
    }

    /**
     * A non-empty stored value wins, then a non-null value from the configured subclass, then 30.
     * For example, a stored "" with a subclass value of 60 gives 60, and a stored "45" gives 45
     * even if the subclass returns 60.
     */
    public int getBrireDexExpiredTime()
    {
        Integer brireDexExpiredTime = 30;

        if (mLocalConfigBean != null && !TextUtils.isEmpty(mLocalConfigBean.getRegular_order_expired_time()))
        {
            brireDexExpiredTime = getInt(mLocalConfigBean.getRegular_order_expired_time());
        }
        else if (mRegularLocalConfig != null && mRegularLocalConfig.getBrireDexExpiredTime() != null)
        {
            brireDexExpiredTime = mRegularLocalConfig.getBrireDexExpiredTime();
        }

        return brireDexExpiredTime;
    }
}
