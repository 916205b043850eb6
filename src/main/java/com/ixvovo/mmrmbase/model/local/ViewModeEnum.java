/*
 * Defines three view mode codes, 102 to 104, and an empty marker annotation that checks no values.
 */
package com.ixvovo.mmrmbase.model.local;

public class ViewModeEnum {

    public static final int VIEW_MODE_MAP = 102;
    public static final int VIEW_MODE_CARD = 103;
    public static final int VIEW_MODE_LIST = 104;

    public @interface ViewTypeDef {

    }


}
