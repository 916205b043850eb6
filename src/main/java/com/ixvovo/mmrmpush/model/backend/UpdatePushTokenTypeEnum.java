/*
 * String constants for the register or deregister action, plus a lint annotation that restricts
 * parameters to them.
 */
package com.ixvovo.mmrmpush.model.backend;

import androidx.annotation.StringDef;

public class UpdatePushTokenTypeEnum
{
    public static final String TYPE_REGISTER = "register";
    public static final String TYPE_DEREGISTER = "deregister";

    @StringDef({TYPE_REGISTER, TYPE_DEREGISTER})
    public @interface RegisterPushTokenTypeDef {}
}
