/*
 * Creates a BaseAndroidLocalConfig from a class name through reflection and answers two flags from
 * it. If the name is empty, or loading, instantiating or casting fails, the exception is logged
 * and no config exists, so both flags read false.
 */
package com.ixvovo.mmrmbase.helper;

import android.text.TextUtils;

import com.ixvovo.mmrmbase.config.BaseAndroidLocalConfig;

import timber.log.Timber;

public class AndroidLocalConfigHelper
{
    private BaseAndroidLocalConfig baseAndroidLocalConfig;
    public AndroidLocalConfigHelper(String androidLocalConfigClassName)
    {
        if(!TextUtils.isEmpty(androidLocalConfigClassName))
        {
            try
            {
                // newInstance needs the named class to have a public no-argument constructor.
                baseAndroidLocalConfig = (BaseAndroidLocalConfig)Class.forName(androidLocalConfigClassName).newInstance();
            }catch (Exception e)
            {
                Timber.d(e);
            }
        }
    }

    public boolean isDisableMemberVoid()
    {
        if(baseAndroidLocalConfig != null)
        {
            return baseAndroidLocalConfig.isDisableMemberVoid();
        }

        return false;
    }

    public boolean isFixedFontScale()
    {
        if(baseAndroidLocalConfig != null)
        {
            return baseAndroidLocalConfig.isFixedFontScale();
        }

        return false;
    }
}
