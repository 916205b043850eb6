/*
 * Declares three int style codes and an IntDef annotation that lists them.
 */
package com.ixvovo.mmrmbase.model.local;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class LinkBlockLinkStyleEnum {

    public static final int STYLE_ALERT = 1;
    public static final int STYLE_POPUP = 2;
    public static final int STYLE_MODAL = 3;

    /**
     * SOURCE retention keeps the annotation out of the class files; wherever it is applied, lint
     * flags ints outside 1 to 3, including the int default 0.
     */
    @IntDef({
            STYLE_ALERT,
            STYLE_POPUP,
            STYLE_MODAL
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface LinkBlockLinkStyleEnumDef {
    }
}
