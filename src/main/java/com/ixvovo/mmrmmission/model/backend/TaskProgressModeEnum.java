/*
 * Holds the two progress-mode strings as constants, with a marker annotation kept only in source.
 */
package com.ixvovo.mmrmmission.model.backend;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 任務的進程模式列舉值
 */

public class TaskProgressModeEnum {

    public static final String ONCE = "once";
    public static final String ACCUMULATIVELY = "accumulatively";

    @Retention(RetentionPolicy.SOURCE)
    public @interface TaskProgressModeEnumDef {
    }
}
