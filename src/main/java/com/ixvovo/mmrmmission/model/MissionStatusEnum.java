/*
 * String constants for the three mission states, grouped under a StringDef annotation so lint can
 * limit annotated String values to these three.
 */
package com.ixvovo.mmrmmission.model;

import androidx.annotation.StringDef;

public class MissionStatusEnum {
    public static final String STATUS_UNOPENED = "unopened";
    public static final String STATUS_OPENING = "opening";
    public static final String STATUS_CLOSED = "closed";

    @StringDef({STATUS_UNOPENED, STATUS_OPENING, STATUS_CLOSED})
    public @interface MissionStatusEnumDef {
    }
}
