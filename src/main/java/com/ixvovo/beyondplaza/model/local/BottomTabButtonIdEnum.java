/*
 * Integer ids for the five bottom tabs, from 1 to 5, plus a marker annotation that is discarded
 * after compilation.
 */
package com.ixvovo.beyondplaza.model.local;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class BottomTabButtonIdEnum {

    public static final int HOME = 1;
    public static final int MEMBER_HOME = 2;
    public static final int PAY = 3;
    public static final int PARKING = 4;
    public static final int SHOP = 5;

    @Retention(RetentionPolicy.SOURCE)
    public @interface BottomTabButtonId {}
}
