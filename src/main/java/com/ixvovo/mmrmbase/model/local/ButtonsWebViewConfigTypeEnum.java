/*
 * Defines two int codes for how web view content is configured: 0 for an HTML string and 1 for a
 * URL. The @IntDef is kept in source only, for lint.
 */
package com.ixvovo.mmrmbase.model.local;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ButtonsWebViewConfigTypeEnum {

    public static final int CONFIG_TYPE_HTML_STRING       = 0;
    public static final int CONFIG_TYPE_URL               = 1;

    @IntDef({
            CONFIG_TYPE_HTML_STRING,
            CONFIG_TYPE_URL,
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface ButtonsWebViewConfigTypeEnumDef{}
}
