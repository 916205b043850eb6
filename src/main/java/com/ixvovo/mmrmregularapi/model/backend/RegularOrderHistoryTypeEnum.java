/*
 * Holds the two string values used as the order list type filter, plus a marker annotation for
 * parameters that take them.
 */
package com.ixvovo.mmrmregularapi.model.backend;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Order list filter values. The annotation is source-only and does not check values at runtime.
 */
public class RegularOrderHistoryTypeEnum {

    /**
     * 進行中 in_progressing
     * 歷史紀錄 history
     */
    public static final String TYPE_UNDONE = "in_progressing";
    public static final String TYPE_HISTORY = "history";
    @Retention(RetentionPolicy.SOURCE)
    public @interface TypeEnumDef {

    }

}
