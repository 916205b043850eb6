package com.ixvovo.mmrmpointapi.model.backend;

/**
 * String constants used in place of a Java enum for point value types.
 */
public class PointValueTypeEnum {

    public static final String VALUE_TYPE_POSITIVE = "positive";

    public static final String VALUE_TYPE_NEGATIVE = "negative";

    // Marks a String that holds one of the VALUE_TYPE_ constants above
    public @interface PointValueTypeEnumDef {

    }
}
