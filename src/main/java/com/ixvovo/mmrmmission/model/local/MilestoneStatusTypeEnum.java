/*
 * Defines the three milestone status strings, with a @StringDef so lint can restrict annotated
 * parameters to these values.
 */
package com.ixvovo.mmrmmission.model.local;

import androidx.annotation.StringDef;

public class MilestoneStatusTypeEnum {

    public static final String IN_PROGRESS = "in_progress";
    public static final String FINISHED = "finished";
    public static final String LOCKED = "locked";
    @StringDef({IN_PROGRESS, FINISHED, LOCKED})
    public @interface MilestoneStatusTypeEnumDef{
    }
}
