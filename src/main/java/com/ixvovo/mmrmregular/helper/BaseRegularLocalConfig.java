/*
 * A hook for an app-supplied expiry value: subclasses implement setBrireDexExpiredTime, and the
 * getter simply forwards to it.
 */
package com.ixvovo.mmrmregular.helper;

public abstract class BaseRegularLocalConfig
{
    public Integer getBrireDexExpiredTime()
    {
        return setBrireDexExpiredTime();
    }

    /**
     * A null return tells RegularLocalConfigHelper to fall back to its built-in default.
     */
    public abstract Integer setBrireDexExpiredTime();
}
