/*
 * Defines four view state codes, 0 to 3, and an empty marker annotation. Because STATUS_IDLE is 0,
 * an int field never assigned reads as idle.
 */
package com.ixvovo.mmrmbase.model.local;

public class ViewStateEnum {

    public static final int STATUS_IDLE = 0;
    public static final int STATUS_LOADING = 1;
    public static final int STATUS_EMPTY = 2;
    public static final int STATUS_ERROR = 3;

    public @interface ViewStateEnumDef {

    }


}
