/*
 * String constants for an internal or external origin, grouped by a StringDef annotation so lint
 * can check String values against them.
 */
package com.ixvovo.mmrmregularapi.model.backend;

import androidx.annotation.StringDef;

// 區分來源
public class RegularOriginTypeEnum {

    public static final String TYPE_INTERNAL = "internal";            // 內部
    public static final String TYPE_EXTERNAL = "external";            // 外部

    /**
     * Lint accepts only these two constants where a String is annotated with TypeEnumDef.
     */
    @StringDef({
            TYPE_INTERNAL,
            TYPE_EXTERNAL,
    })
    public @interface TypeEnumDef {
    }
}
